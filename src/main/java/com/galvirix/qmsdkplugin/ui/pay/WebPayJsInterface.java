/*
 * JavaScript bridge for the payment page. payResult keeps the base class handling, copies the code
 * and extra text into the owning WebPayCallback as its result, and finishes the activity. Sending
 * happens only when notifyResult is called on the owner.
 */
package com.galvirix.qmsdkplugin.ui.pay;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.galvirix.qmsdkplugin.logic.js.QuanMinJsInterface;

public class WebPayJsInterface extends QuanMinJsInterface {
    final WebPayCallback owner;

    public WebPayJsInterface(WebPayCallback callback, Context context, WebView webView) {
        super(context, webView);
        this.owner = callback;
    }

    @Override
    @JavascriptInterface
    public void payResult(int code, String orderExtra) {
        super.payResult(code, orderExtra);
        owner.resultCode = code;
        owner.resultMessage = orderExtra;

        // Runs after the copy, so the owner already holds the page's result when the activity
        // closes.
        owner.activity.finish();
    }
}
