package com.bramelio.plugin.handler.listener;

import com.bramelio.plugin.core.task.result.TransactionResult;

/** Told the result of each request it sent. */
public interface ResultListener {
    void onResult(TransactionResult transactionResult);
}
