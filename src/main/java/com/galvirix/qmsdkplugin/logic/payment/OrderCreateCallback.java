/*
 * Adapts the untyped submit-bill reply to PayInfo and forwards the code, message and cast data
 * unchanged to the caller's callback. The flow reference is stored but never read here.
 */
package com.galvirix.qmsdkplugin.logic.payment;

import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.datalib.encrypt.model.PayInfo;

class OrderCreateCallback implements IDataResponse {
    final PaymentFlow paymentFlow;
    final IDataResponse callback;

    OrderCreateCallback(PaymentFlow flow, IDataResponse response) {
        paymentFlow = flow;
        callback = response;
    }

    @Override
    public void onResponse(int code, String msg, Object data) {
        onOrderCreated(code, msg, (PayInfo) data);
    }

    public void onOrderCreated(int code, String msg, PayInfo payInfo) {
        callback.onResponse(code, msg, payInfo);
    }
}
