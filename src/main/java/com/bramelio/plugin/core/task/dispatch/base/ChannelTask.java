package com.bramelio.plugin.core.task.dispatch.base;

import com.bramelio.plugin.constants.request.Funcode;
import com.bramelio.plugin.core.task.result.TransactionResult;
import com.bramelio.plugin.task.TransactionTask;

/** Carries the requests of one channel for the task that runs them. */
public abstract class ChannelTask {
    protected final TransactionTask manager;

    public ChannelTask(TransactionTask manager) {
        this.manager = manager;
    }

    public abstract TransactionResult dispatch(Funcode functionCode, String... params);
}
