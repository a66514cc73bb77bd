/*
 * Adapter registered by WebViewPlugin that turns a WebView response into a completion callback. It
 * reports status 400 only when the response payload equals the URL it was created with.
 */
package com.galvirix.qmsdkplugin.pay.webview;

import android.os.Bundle;

import com.galvirix.qmsdkplugin.iface.IPluginResponse;

class WebViewResponseCallback implements IPluginResponse {

    final WebViewPlugin plugin;
    final String url;
    final IPluginResponse response;

    WebViewResponseCallback(WebViewPlugin plugin, String url, IPluginResponse response) {
        this.plugin = plugin;
        this.url = url;
        this.response = response;
    }

    @Override
    public void onResponse(int status, String msg, Object result) {

        // The payload is cast to String, so any other type throws ClassCastException.
        handleResult(status, msg, (String) result);
    }

    public void handleResult(int status, String msg, String result) {

        // A response whose payload differs from the URL is ignored, and the incoming status is
        // never used.
        if (result.equals(url)) {

            Bundle data = new Bundle();
            // The result string is null and the query count is 1, unlike the Alipay Bundle's 3.
            data.putString("resp_key_result_string", null);
            data.putInt("resp_key_query_result_times", 1);

            // The message means "payment complete".
            response.onResponse(400, "支付完成", data);
        }
    }
}
