package com.bramelio.plugin.manager.request;

import android.app.ProgressDialog;

import com.bramelio.plugin.constants.request.ChannelType;
import com.bramelio.plugin.constants.request.Funcode;
import com.bramelio.plugin.handler.listener.ResultListener;
import com.bramelio.plugin.task.TransactionTask;

/** Runs each request as a TransactionTask; its result goes to the handler registered last. */
public final class RequestManager {
    private static RequestManager instance;
    private ResultListener listener;

    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public void register(ResultListener listener) {
        this.listener = listener;
    }

    public void send(ChannelType channel, Funcode funcode, ProgressDialog progressDialog, String post) {
        // The task's doInBackground reads its arguments as a String[].
        new TransactionTask(listener, channel, funcode, progressDialog).execute((Object[]) new String[] {post});
    }
}
