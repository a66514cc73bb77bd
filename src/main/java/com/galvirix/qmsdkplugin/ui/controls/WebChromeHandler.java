/*
 * Copies each title the WebView reports into the activity's titleView, after the default handling,
 * so the bar follows the page as it loads.
 */
package com.galvirix.qmsdkplugin.ui.controls;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the page's title in the title bar.
 */
class WebChromeHandler extends WebChromeClient {
    final WebViewActivity activity;

    WebChromeHandler(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        activity.titleView.setText(title);
    }
}
