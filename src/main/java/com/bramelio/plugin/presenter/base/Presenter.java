package com.bramelio.plugin.presenter.base;

import com.bramelio.plugin.core.task.result.TransactionResult;

/** The page logic that acts on each request's result. */
public interface Presenter {
    void handleResult(TransactionResult transactionResult);
}
