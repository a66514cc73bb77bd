/*
 * Final step of a polling run. It closes the result-querying dialog opened by QueryStartCallback,
 * clears the flow's paying flag, and forwards the poll outcome unchanged to the callback
 * originally given to pay2.
 */
package com.galvirix.qmsdkplugin.logic.payment;

import android.app.ProgressDialog;

import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.datalib.encrypt.model.PayOrder2;

class QueryDoneCallback implements IDataResponse {
    final QueryStartCallback parent;
    final ProgressDialog progressDialog;

    QueryDoneCallback(QueryStartCallback queryStart, ProgressDialog dialog) {
        parent = queryStart;
        progressDialog = dialog;
    }

    @Override
    public void onResponse(int code, String msg, Object data) {
        onQueryDone(code, msg, (PayOrder2) data);
    }

    public void onQueryDone(int code, String msg, PayOrder2 order) {
        progressDialog.dismiss();
        parent.paymentFlow.paying = false;
        parent.callback.onResponse(code, msg, order);
    }
}
