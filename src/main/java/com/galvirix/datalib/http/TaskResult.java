package com.galvirix.datalib.http;

import org.json.JSONObject;

/**
 * Carries a result inside a Message from the worker thread to ResponseHandler. A failure fills the
 * exception and a success the JSON, and both carry the callback to invoke. Its fields are
 * unsynchronized and are set before the message is sent.
 */
class TaskResult {
    final HttpRequest request;
    private JSONObject json;
    private Exception exception;
    private HttpCallback callback;

    public TaskResult(HttpRequest request) {
        this.request = request;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }

    public JSONObject getJson() {
        return json;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }

    public HttpCallback getCallback() {
        return callback;
    }

    public void setCallback(HttpCallback callback) {
        this.callback = callback;
    }
}
