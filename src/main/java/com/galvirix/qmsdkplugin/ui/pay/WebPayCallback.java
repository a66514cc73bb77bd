/*
 * Bridges a payment web page to the SDK's response callback. The constructor exposes a
 * WebPayJsInterface to the page as "qmhost", whose payResult stores the page's code and text here.
 * notifyResult then passes those values and the page's original URL to the response cached for the
 * WebPayView action. Until the page reports, code 400 and the preset message are sent.
 */
package com.galvirix.qmsdkplugin.ui.pay;

import android.app.Activity;
import android.webkit.WebView;

import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.datalib.encrypt.ResponseCache;
import com.galvirix.datalib.encrypt.SdkAction;

public class WebPayCallback {
    Activity activity;
    WebView webView;
    int resultCode = 400;
    String resultMessage = "支付完成";

    public WebPayCallback(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;

        if (webView != null) {
            webView.addJavascriptInterface(new WebPayJsInterface(this, this.activity, webView), "qmhost");
        }
    }

    public void notifyResult() {
        IDataResponse response = ResponseCache.getInstance().getResponse(SdkAction.WebPayView);
        if (response != null) {
            String originUrl = null;
            if (webView != null) {
                originUrl = webView.getOriginalUrl();
            }

            // The original URL is null when no WebView was given.
            response.onResponse(resultCode, resultMessage, originUrl);
        }
    }
}
