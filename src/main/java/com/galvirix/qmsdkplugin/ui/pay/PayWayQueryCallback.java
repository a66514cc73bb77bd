/*
 * Handles the reply to a payment-way query. It hides the progress dialog, then on result code 2000
 * has the activity load its payment ways, and on any other code shows a toast with the reply's
 * message. onResponse passes the generic plugin reply to this handler.
 */
package com.galvirix.qmsdkplugin.ui.pay;

import android.app.ProgressDialog;

import com.galvirix.qmsdkplugin.util.ToastUtils;
import com.galvirix.qmsdkplugin.iface.IPluginResponse;

class PayWayQueryCallback implements IPluginResponse {

    final PayWayListActivity activity;
    final ProgressDialog progressDialog;

    PayWayQueryCallback(PayWayListActivity act, ProgressDialog dialog) {
        activity = act;
        progressDialog = dialog;
    }

    public void onQueryResult(int result, String resultMessage,
                              Void data) {

        // Dismissed before the result check, so the spinner closes on success and failure alike.
        progressDialog.dismiss();

        if (result == 2000) {
            activity.loadPayWays();
        } else {
            ToastUtils
                    .showToast(activity, "获取支付列表失败："
                            + resultMessage);
        }
    }

    @Override
    public void onResponse(int i, String s, Object o) {
        // Void has no instances, so this cast passes only a null payload; any other object throws
        // ClassCastException.
        onQueryResult(i, s, (Void) o);
    }
}
