/*
 * Concrete handler that forwards every TransactionResult unchanged to the presenter's
 * handleResult, relying on BaseRequestHandler's constructor to register it and to set the
 * presenter.
 */
package com.bramelio.plugin.handler;

import android.app.ProgressDialog;

import com.bramelio.plugin.core.task.result.TransactionResult;
import com.bramelio.plugin.presenter.base.Presenter;

public class DefaultResultHandler extends BaseRequestHandler {

    public DefaultResultHandler(Presenter presenter, ProgressDialog progressDialog) {
        super(presenter, progressDialog);
    }

    @Override
    public void onResult(TransactionResult transactionResult) {
        this.presenter.handleResult(transactionResult);
    }
}
