/*
 * Starts a web payment. It adds an http prefix to the pay URL, registers a WebPayCallback in
 * ResponseCache under SdkAction.WebPayView, then opens WebViewActivity on that URL. The result
 * comes back through the cached response, which forwards only results for the same URL. An empty
 * URL shows a toast and never answers the callback.
 */
package com.galvirix.qmsdkplugin.logic.webpay;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.datalib.encrypt.ResponseCache;
import com.galvirix.datalib.encrypt.SdkAction;
import com.galvirix.datalib.encrypt.model.PayParams;
import com.galvirix.qmsdkplugin.logic.payment.PaymentQueryHandler;
import com.galvirix.qmsdkplugin.ui.controls.WebViewActivity;
import com.galvirix.qmsdkplugin.util.StringUtil;
import com.galvirix.qmsdkplugin.util.ToastUtil;

public class WebPayment implements PaymentQueryHandler {

    private Activity activity;

    public WebPayment(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void queryPayment(PayParams params, IDataResponse<Bundle> callback) {
        String url = StringUtil.addHttpPrefix(params.getPayUrl());
        if (!TextUtils.isEmpty(url)) {
            IDataResponse response = new WebPayCallback(this, url, callback);
            // Registered before the activity starts so the cached response exists by the time the
            // web view reports back.
            ResponseCache.getInstance().putResponse(SdkAction.WebPayView, response);

            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.setData(Uri.parse(url));
            intent.putExtra("WebViewType", "WebPay");
            activity.startActivity(intent);
        } else {
            // The callback is not called on this path, so the caller receives no result.
            ToastUtil.showToast(activity, "数据异常，请稍后再试");
        }
    }
}
