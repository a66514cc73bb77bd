/*
 * Alipay payment channel. startPay stores the callback and starts a new thread running
 * AlipayPayRunnable. That runnable's result comes back through AlipayResultHandler, which passes
 * it to the stored callback. The callback field is overwritten on every startPay, and the handler
 * reads it only when the result arrives.
 */
package com.galvirix.qmsdkplugin.pay.alipay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.galvirix.qmsdkplugin.iface.IPluginResponse;
import com.galvirix.qmsdkplugin.model.PayOrder;
import com.galvirix.qmsdkplugin.payment.PayChannel;

/**
 * 支付宝 SDK
 */
public class AlipayPlugin implements PayChannel {

    private static final int MSG_PAY_RESULT = 1;
    private static final int MSG_QUERY = 2;
    Activity activity;
    /**
     * The handler is created on the thread that constructs the plugin, so results are delivered on
     * that thread's Looper.
     */
    Handler handler = new AlipayResultHandler(this);
    IPluginResponse<Bundle> callback;

    public AlipayPlugin(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void startPay(PayOrder request, IPluginResponse<Bundle> callback) {

        this.callback = callback;
        Runnable paySecondRunnable = new AlipayPayRunnable(this, request);
        Thread mAlipay = new Thread(paySecondRunnable);
        mAlipay.start();
    }
}
