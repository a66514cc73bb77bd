/*
 * Handles the server reply to a pay request. It picks a query handler from the matched product's
 * pay type and payFunId, then either hands off to PaymentFlow.runQuery or ends the payment with an
 * error code.
 */
package com.galvirix.qmsdkplugin.logic.payment;

import android.app.ProgressDialog;

import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.datalib.encrypt.model.PayFunction;
import com.galvirix.datalib.encrypt.model.PayParams;
import com.galvirix.qmsdkplugin.logic.alipay.AlipayPayment;
import com.galvirix.qmsdkplugin.logic.bramelio.BramelioPayment;
import com.galvirix.qmsdkplugin.logic.webpay.WebPayment;

class PayResultCallback implements IDataResponse {
    final PaymentFlow paymentFlow;
    final ProgressDialog progressDialog;
    final IDataResponse callback;

    PayResultCallback(PaymentFlow flow, ProgressDialog dialog, IDataResponse response) {
        paymentFlow = flow;
        progressDialog = dialog;
        callback = response;
    }

    @Override
    public void onResponse(int code, String msg, Object data) {
        onPayResult(code, msg, (PayParams) data);
    }

    public void onPayResult(int code, String msg, PayParams payData) {
        // The order-generating dialog opened by pay2 is closed first, on every outcome, before any
        // branching.
        progressDialog.dismiss();
        String payWayId;
        String payFunId;
        if (code == 2000 && payData != null) {
            payWayId = payData.getPayWayId();
            payFunId = payData.getPayFunId();
            PayFunction payFunction = paymentFlow.findProduct(payWayId, payFunId);
            if (null != payFunction) {
                PaymentQueryHandler queryHandler = null;
                // Pay types 1 and 2 both use the web handler, and type 3 selects an SDK handler by
                // its payFunId string. Any other type, or an unlisted payFunId under type 3,
                // leaves queryHandler null and leads to the unsupported-method reply.
                switch (payFunction.getPayType()) {
                    case 1:
                        queryHandler = new WebPayment(paymentFlow.activity);
                        break;
                    case 2:
                        queryHandler = new WebPayment(paymentFlow.activity);
                        break;
                    case 3:
                        if (payFunId.equals("alipay_sdk")) {
                            queryHandler = new AlipayPayment(paymentFlow.activity);
                        } else if (payFunId.equals("bramelio_weixin_sdk")) {
                            queryHandler = new BramelioPayment(paymentFlow.activity);
                        } else if (payFunId.equals("bramelio_unionpay_sdk")) {
                            queryHandler = new BramelioPayment(paymentFlow.activity);
                        } else if (payFunId.equals("bramelio_mqq_sdk")) {
                            queryHandler = new BramelioPayment(paymentFlow.activity);
                        }
                        break;
                }

                if (null != queryHandler) {
                    // On this path paying stays true, because the query and polling chain clears
                    // it later in QueryStartCallback or QueryDoneCallback.
                    paymentFlow.runQuery(queryHandler, payData, callback);
                } else {
                    // Every failure branch clears paying before reporting, so isPaying returns
                    // false again. The codes are 405 for an unsupported or unmatched product and
                    // 404 for a failed or empty reply.
                    paymentFlow.paying = false;
                    callback.onResponse(405, "不支持该支付方式", null);
                }
            } else {
                paymentFlow.paying = false;
                callback.onResponse(405, "获取订单信息有误，请重试。", null);
            }
        } else {
            paymentFlow.paying = false;
            callback.onResponse(404, "获取订单信息失败，请重试。", null);
        }
    }
}
