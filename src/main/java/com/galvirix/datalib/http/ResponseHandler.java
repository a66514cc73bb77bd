/*
 * Turns result messages into callback calls on the thread of its Looper. what 0 carries a failed
 * TaskResult and calls onError with its exception; what 1 carries a successful one and calls
 * onSuccess with its JSON. A null result, a null callback or any other what value is ignored.
 */
package com.galvirix.datalib.http;

import android.os.Handler;
import android.os.Message;

class ResponseHandler extends Handler {
    final HttpRequest request;

    /**
     * The no-argument Handler constructor binds to the creating thread's Looper, so that thread
     * must have one.
     */
    ResponseHandler(HttpRequest request) {
        this.request = request;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                final TaskResult failedResult = (TaskResult) message.obj;
                if (failedResult != null) {
                    HttpCallback callback = failedResult.getCallback();
                    if (callback != null) {
                        callback.onError(failedResult.getException());
                    }
                }
                break;
            case 1:
                final TaskResult succeedResult = (TaskResult) message.obj;
                if (succeedResult != null) {
                    HttpCallback callback = succeedResult.getCallback();
                    if (callback != null) {
                        callback.onSuccess(succeedResult.getJson());
                    }
                }
                break;
            default:
                break;
        }
        super.handleMessage(message);
    }
}
