/*
 * Web-based payment channel. It builds a pay URL from the order data, opens it in WebViewActivity
 * and registers a WebViewResponseCallback with PaymentManager under PluginType.WebView. A later
 * WebView response that carries the same URL then completes the payment. If the built URL is
 * empty, only a toast is shown and the callback is never invoked.
 */
package com.galvirix.qmsdkplugin.pay.webview;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.galvirix.qmsdkplugin.util.ParamUtils;
import com.galvirix.qmsdkplugin.util.ToastUtils;
import com.galvirix.qmsdkplugin.plugin.PaymentManager;
import com.galvirix.qmsdkplugin.plugin.PluginType;
import com.galvirix.qmsdkplugin.iface.IPluginResponse;
import com.galvirix.qmsdkplugin.model.PayOrder;
import com.galvirix.qmsdkplugin.payment.PayChannel;
import com.galvirix.qmsdkplugin.ui.controls.WebViewActivity;

public class WebViewPlugin implements PayChannel {

    private Activity activity;

    public WebViewPlugin(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void startPay(PayOrder request, IPluginResponse<Bundle> callback) {

        String url = ParamUtils.buildPayUrl(request.getOrderData());
        if (!TextUtils.isEmpty(url)) {

            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);

            // Registration happens after startActivity. The wrapper keeps the URL so a response
            // can be matched to this request.
            PaymentManager.getInstance()
                    .register(PluginType.WebView, new WebViewResponseCallback(this, url, callback));

        } else {
            // The toast reads roughly "data error, please try again later".
            ToastUtils.show(activity, "数据异常，请稍后再试");
        }
    }
}
