/*
 * Delivers a result Message back to the web page by calling a named JavaScript function in the
 * WebView. The call carries the result code, message, user info and the caller's extra argument.
 * Each instance holds one callback name and argument, captured when a JS bridge task creates it.
 */
package com.galvirix.qmsdkplugin.logic.js;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

public class JsCallbackHandler extends Handler {

    final QuanMinJsInterface jsInterface;
    private String callbackName;
    private String callbackArg;

    public JsCallbackHandler(QuanMinJsInterface jsInterface, String callbackName, String callbackArg) {
        this.jsInterface = jsInterface;
        this.callbackName = callbackName;
        this.callbackArg = callbackArg;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);

        // No callback name means the page asked for no result, so nothing is sent.
        if (TextUtils.isEmpty(callbackName)) {
            return;
        }

        Bundle data = message.getData();
        if (data != null) {
            // A ResultCode in the data wins over message.what; e.g. what 300 with no ResultCode
            // gives 300.
            int resultCode = data.getInt("ResultCode", message.what);
            String resultMsg = data.getString("ResultMsg");
            String userInfo = data.getString("UserInfo");

            if (jsInterface.webView != null) {
                // E.g. name "onPay", code 400, message "ok", no user info and arg "x" give
                // javascript:onPay(400, 'ok', 'null', 'x'), since String.format prints null as
                // null.
                String action = String.format("javascript:%s(%d, '%s', '%s', '%s')", callbackName, resultCode,
                        escapeJs(resultMsg), escapeJs(userInfo), escapeJs(callbackArg));
                jsInterface.webView.loadUrl(action);
            }
        }
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal.
    private static String escapeJs(String value) {
        // null passes through, so the formatted call shows it as the text null.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so the backslashes added for quotes and line breaks are
        // not doubled again; e.g. it's becomes it\'s.
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }
}
