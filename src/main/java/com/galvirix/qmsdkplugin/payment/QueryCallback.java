/*
 * Receives a payment plugin's outcome. Status 400 shows a progress dialog and starts server
 * polling, whose final answer QueryResultCallback delivers. Any other status clears paying and
 * passes the plugin's status and message straight to the caller.
 */
package com.galvirix.qmsdkplugin.payment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import com.galvirix.qmsdkplugin.util.DialogUtil;
import com.galvirix.qmsdkplugin.model.PayOrder;
import com.galvirix.qmsdkplugin.model.PayResult2;
import com.galvirix.qmsdkplugin.iface.IPluginResponse;

class QueryCallback implements IPluginResponse<Bundle> {

    final PayManager manager;
    final PayOrder order;
    final IPluginResponse<PayResult2> callback;

    QueryCallback(PayManager manager, PayOrder order, IPluginResponse<PayResult2> callback) {
        this.manager = manager;
        this.order = order;
        this.callback = callback;
    }

    @Override
    public void onResponse(int status, String msg, Bundle data) {
        this.handleQueryResult(status, msg, data);
    }

    public void handleQueryResult(int status, String msg, Bundle data) {
        if (status == 400) {
            ProgressDialog dialog = DialogUtil.createProgressDialog((Context) manager.activity, (CharSequence) "正在查询支付结果...");
            dialog.setCancelable(false);
            dialog.show();

            String result = null;
            int times = 0;

            // Without a Bundle, the channel name stays null and times stays 0, so polling makes
            // one query; a missing times key also reads as 0.
            if (data != null) {
                result = data.getString(PayChannel.RESULT_STRING_KEY);
                times = data.getInt(PayChannel.QUERY_TIMES_KEY);
            }

            // Reset before polling because the counter lives on the shared manager and would
            // otherwise carry over from an earlier payment.
            manager.retryCount = 0;
            manager.pollPayResult(order.getOrderId(), result, times, new QueryResultCallback(this, dialog));
        } else {
            manager.paying = false;
            callback.onResponse(status, msg, null);
        }
    }

}
