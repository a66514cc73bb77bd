/*
 * Wraps a Runnable in an AsyncTask so that execute runs it once on a background thread, with no
 * progress updates and a null result.
 */
package com.galvirix.datalib.http;

import android.os.AsyncTask;

public class AsyncRequest extends AsyncTask<Void, Void, Void> {

    private Runnable task;

    @Override
    protected Void doInBackground(Void... voids) {
        return runTask(voids);
    }

    public AsyncRequest(Runnable task) {
        this.task = task;
    }

    protected Void runTask(Void... voids) {
        task.run();
        return null;
    }
}
