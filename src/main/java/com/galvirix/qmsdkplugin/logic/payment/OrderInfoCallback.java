/*
 * Receives the pay-way query result. On success it fills the shared PaymentFlow fields that
 * createOrder, pay2 and findProduct later read, then reports back to the caller with null data.
 */
package com.galvirix.qmsdkplugin.logic.payment;

import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.datalib.encrypt.model.PayChannel;
import com.galvirix.datalib.encrypt.model.PayFunsInfo;
import com.galvirix.datalib.encrypt.model.SessionProfile;

import java.util.ArrayList;

class OrderInfoCallback implements IDataResponse {
    final PaymentFlow paymentFlow;
    final IDataResponse callback;

    OrderInfoCallback(PaymentFlow flow, IDataResponse response) {
        paymentFlow = flow;
        callback = response;
    }

    @Override
    public void onResponse(int code, String msg, Object data) {
        onOrderInfo(code, msg, (PayFunsInfo) data);
    }

    public void onOrderInfo(int code, String msg, PayFunsInfo priceSet) {
        // Only code 2000 with a non-null result updates state. On any other outcome the flow keeps
        // its previous lists, and the caller learns the result only from code and msg.
        if (code == 2000 && priceSet != null) {
            paymentFlow.orderInfo = priceSet;
            paymentFlow.orderNo = paymentFlow.orderInfo.getDefCouponId();
            paymentFlow.productList = (ArrayList<PayChannel>) paymentFlow.orderInfo.getPayFuns();
            paymentFlow.payMethods = new ArrayList<SessionProfile>(paymentFlow.orderInfo.getCouponItems());
        }
        callback.onResponse(code, msg, null);
    }
}
