/*
 * Returning true tells the WebView that the link was handled here: http and https links load into
 * the same view, and other schemes open through a view intent.
 */
package com.galvirix.qmsdkplugin.ui.controls;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps http(s) links in the page; other schemes go to the app that handles them.
 */
class WebPageClient extends WebViewClient {
    final WebViewActivity activity;

    WebPageClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            view.loadUrl(url);
        } else {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (android.content.ActivityNotFoundException e) {
                // When no app handles the scheme, returning false lets the WebView load the link
                // itself.
                return false;
            }
        }
        return true;
    }
}
