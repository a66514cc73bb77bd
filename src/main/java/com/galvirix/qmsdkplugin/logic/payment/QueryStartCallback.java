/*
 * Reacts to the platform handler's reply. Code 400 starts polling behind a progress dialog; any
 * other code ends the payment and is forwarded with null data.
 */
package com.galvirix.qmsdkplugin.logic.payment;

import android.app.ProgressDialog;
import android.os.Bundle;

import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.datalib.encrypt.model.PayParams;
import com.galvirix.qmsdkplugin.util.DialogUtils;

class QueryStartCallback implements IDataResponse {
    final PaymentFlow paymentFlow;
    final PayParams payData;
    final IDataResponse callback;

    QueryStartCallback(PaymentFlow flow, PayParams params, IDataResponse response) {
        paymentFlow = flow;
        payData = params;
        callback = response;
    }

    @Override
    public void onResponse(int code, String msg, Object data) {
        onQueryStart(code, msg, (Bundle) data);
    }

    public void onQueryStart(int code, String msg, Bundle results) {
        if (code == 400) {
            ProgressDialog pDialog = DialogUtils.createProgressDialog(paymentFlow.activity, "正在查询支付结果...");
            pDialog.setCancelable(false);
            pDialog.show();

            String resultStr = null;
            int times = 0;
            // A null Bundle leaves resultStr null and times 0, so polling runs once with no
            // retries. Otherwise the Bundle's poll count becomes maxRetries.
            if (results != null) {
                resultStr = results.getString(PaymentQueryHandler.KEY_RESULT_STRING);
                times = results.getInt(PaymentQueryHandler.KEY_QUERY_TIMES);
            }

            // retryCount is reset here so that a previous run's count cannot cut this run's
            // polling short. The QueryDoneCallback wrapper closes pDialog when polling ends.
            paymentFlow.retryCount = 0;
            paymentFlow.pollPayResult(payData.getQmOrderId(), resultStr, times, new QueryDoneCallback(this, pDialog));
        } else {
            paymentFlow.paying = false;
            callback.onResponse(code, msg, null);
        }
    }
}
