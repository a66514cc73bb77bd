/*
 * Ends a polled payment: closes the query-progress dialog that QueryCallback opened, clears the
 * manager's paying flag so isPaying reports false, and forwards the poll's status, message and
 * result to the original caller unchanged.
 */
package com.galvirix.qmsdkplugin.payment;

import android.app.ProgressDialog;

import com.galvirix.qmsdkplugin.model.PayResult2;
import com.galvirix.qmsdkplugin.iface.IPluginResponse;

class QueryResultCallback implements IPluginResponse<PayResult2> {

    final QueryCallback parent;
    final ProgressDialog dialog;

    QueryResultCallback(QueryCallback parent, ProgressDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(int status, String msg, PayResult2 result) {
        this.handlePollResult(status, msg, result);
    }

    public void handlePollResult(int status, String msg, PayResult2 result) {
        dialog.dismiss();

        parent.manager.paying = false;

        parent.callback.onResponse(status, msg, result);
    }
}
