/*
 * Runs the blocking Alipay PayTask.pay call off the caller's thread. It posts the raw result
 * string to the owning payment's handler as message 1, so the result is handled on that handler's
 * thread.
 */
package com.galvirix.qmsdkplugin.logic.alipay;

import android.os.Bundle;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.galvirix.datalib.encrypt.model.PayParams;

class AlipayPayTask implements Runnable {

    final AlipayPayment payment;
    final PayParams params;

    AlipayPayTask(AlipayPayment payment, PayParams payParams) {
        this.payment = payment;
        params = payParams;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(payment.activity);
        // 调用支付接口，获取支付结果
        String result = alipay.pay(params.getSdkPara());

        // Keys match those AlipayHandler reads; the query-times value 3 travels inside the Bundle
        // to the response.
        Bundle data = new Bundle();
        data.putString("resp_key_result_string", result);
        data.putInt("resp_key_query_result_times", 3);

        Message msg = new Message();
        // what = 1 is the only case AlipayHandler acts on.
        msg.what = 1;
        msg.obj = data;
        payment.handler.sendMessage(msg);
    }
}
