/*
 * Runs the blocking Alipay PayTask call on its own thread. It then posts the raw result string in
 * a Bundle, as message 1, to the plugin's handler, which maps it to a status.
 */
package com.galvirix.qmsdkplugin.pay.alipay;

import android.os.Bundle;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.galvirix.qmsdkplugin.model.PayOrder;

class AlipayPayRunnable implements Runnable {

    final AlipayPlugin payment;
    final PayOrder request;

    AlipayPayRunnable(AlipayPlugin payment, PayOrder request) {
        this.payment = payment;
        this.request = request;
    }

    @Override
    public void run() {
        // PayTask.pay blocks until the payment flow ends, so this runs off the caller's thread.
        PayTask alipay = new PayTask(payment.activity);
        String result = alipay.pay(request.getPayInfo());

        Bundle data = new Bundle();
        data.putString("resp_key_result_string", result);
        data.putInt("resp_key_query_result_times", 3);
        Message msg = new Message();
        // The value 1 matches the only case AlipayResultHandler handles; any other value would be
        // ignored there.
        msg.what = 1;
        msg.obj = data;
        payment.handler.sendMessage(msg);
    }
}
