/*
 * Runs one request for a given channel and function code as an Android AsyncTask, with the
 * ChannelTask chosen by TaskFactory doing the work on the background thread. If a dialog is given,
 * it is shown before the work starts and receives progress text passed in through showProgress.
 * The finished TransactionResult goes to the ResultListener on the main thread.
 */
package com.bramelio.plugin.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.bramelio.plugin.constants.request.ChannelType;
import com.bramelio.plugin.core.net.PayClient;
import com.bramelio.plugin.constants.request.Funcode;
import com.bramelio.plugin.task.dispatch.TaskFactory;
import com.bramelio.plugin.core.task.dispatch.base.ChannelTask;
import com.bramelio.plugin.core.task.result.TransactionResult;
import com.bramelio.plugin.handler.listener.ResultListener;

public final class TransactionTask extends AsyncTask implements PayClient {
    private ResultListener callback = null;
    private ProgressDialog progressDialog = null;
    private ChannelType channelType;
    private Funcode funcode;
    private ChannelTask worker = null;

    public TransactionTask(ResultListener transactionListener, ChannelType channel, Funcode functionCode, ProgressDialog showDialog) {
        this.callback = transactionListener;
        this.channelType = channel;
        this.funcode = functionCode;
        this.progressDialog = showDialog;
        // The worker is chosen once, at construction, and is given this task as its manager.
        worker = TaskFactory.create(this, this.channelType);
    }

    public final void publishMessage(String message) {
        // Wraps the text in a one-element array, which onProgressUpdate reads back as values[0].
        super.publishProgress(new String[]{message});
    }

    /** The request's progress, shown in the task's dialog. */
    @Override
    public void showProgress(String message) {
        publishMessage(message);
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // The cast requires execute to have been given a String[] as its arguments.
        return this.worker.dispatch(this.funcode, (String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        TransactionResult transactionResult = (TransactionResult) result;
        super.onPostExecute(transactionResult);
        // Results without a function code are tagged with this task's channel and function code
        if(((TransactionResult) result).funcode == Funcode.UNKNOWN_FUNCODE) {
            ((TransactionResult) result).channelType = this.channelType;
            ((TransactionResult) result).funcode = this.funcode;
        }
        this.callback.onResult(((TransactionResult) result));
    }


    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // The isShowing check leaves a dialog that is already visible as it is.
        if (this.progressDialog != null && !this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }
    }

    @Override
    protected final void onProgressUpdate(Object... values) {
        if (this.progressDialog != null) {
            this.progressDialog.setMessage(((String[]) (String[]) values)[0]);
        }
        super.onProgressUpdate((String[]) values);
    }
}
