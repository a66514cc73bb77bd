package com.galvirix.datalib.http;

import android.os.Message;

import java.io.IOException;

/**
 * Runs one request on the current thread by dispatching on its method to the matching do call,
 * passing the callback along. An IOException goes straight to the callback on this thread when the
 * request has no handler. Otherwise it is posted to the handler as message 0 with a TaskResult, so
 * ResponseHandler calls onError on the handler's thread.
 */
class RequestRunnable implements Runnable {

    final HttpRequest request;
    final HttpCallback callback;

    RequestRunnable(HttpRequest request, HttpCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            switch (this.request.method) {
                case GET:
                    request.doGet(callback);
                    break;
                case POST:
                    request.doPost(callback);
                    break;
                case PUT:
                    request.doPut(callback);
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            if (request.handler == null) {
                if (callback != null) {
                    callback.onError(e);
                }
            } else {
                final TaskResult taskResult = new TaskResult(request);
                taskResult.setCallback(callback);
                taskResult.setException(e);
                Message.obtain(request.handler, 0, taskResult).sendToTarget();
            }
        }
    }
}
