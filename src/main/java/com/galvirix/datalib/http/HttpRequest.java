/*
 * Performs one blocking HTTP call with HttpURLConnection and hands the parsed JSON object to an
 * HttpCallback. toRunnable pairs the request with a callback in a RequestRunnable, and doGet,
 * doPost and doPut share execute. Failures leave as IOException for the caller to handle. A
 * success goes through deliver, either straight to the callback on the calling thread or as a
 * message to the handler captured at construction. retryCount is serialized with the request, for
 * whoever retries queued requests.
 */
package com.galvirix.datalib.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One HTTP request with a JSON reply. It is Serializable so that HttpTaskManager can keep its
 * queue across restarts; the handler is not kept. A request built on a thread with a Looper gets
 * a ResponseHandler there, and its callback runs on that thread.
 */
public class HttpRequest implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Used for both the connect and the read timeout, 15 seconds each.
     */
    private static final int TIMEOUT_MS = 15 * 1000;

    final HttpMethod method;
    final String url;
    final Map<String, String> headers;
    final String body;
    /**
     * Transient, so a deserialized request has no handler and delivers on the thread that runs it.
     */
    transient Handler handler;
    private int retryCount;

    public HttpRequest(HttpMethod method, String url, Map<String, String> headers, String body) {
        this.method = method;
        this.url = url;
        this.headers = headers;
        this.body = body;
        // Only a thread with a Looper can own a Handler; a request built elsewhere delivers
        // directly.
        if (Looper.myLooper() != null) {
            this.handler = new ResponseHandler(this);
        }
    }

    public Runnable toRunnable(HttpCallback callback) {
        return new RequestRunnable(this, callback);
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void incrementRetryCount() {
        retryCount++;
    }

    void doGet(HttpCallback callback) throws IOException {
        execute("GET", callback);
    }

    void doPost(HttpCallback callback) throws IOException {
        execute("POST", callback);
    }

    void doPut(HttpCallback callback) throws IOException {
        execute("PUT", callback);
    }

    /**
     * GET sends no body. A reply that is not 2xx, or not a JSON object, is an IOException.
     */
    private void execute(String verb, HttpCallback callback) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(verb);
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Set before the custom headers, so a Content-Type entry in headers replaces it.
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            // A body is written only for POST and PUT, as UTF-8 bytes; a null body sends nothing.
            if (body != null && !"GET".equals(verb)) {
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int status = connection.getResponseCode();
            // Any status outside 200 to 299, such as 304 or 404, fails with the url in the message
            // and no body read.
            if (status < 200 || status >= 300) {
                throw new IOException("HTTP " + status + " " + url);
            }
            JSONObject json;
            try {
                json = new JSONObject(read(connection.getInputStream()));
            } catch (JSONException e) {
                // A reply that is not a JSON object is reported the same way as a network failure.
                throw new IOException(e.toString());
            }
            deliver(json, callback);
        } finally {
            // Runs on success and on every exception, after the body has been read.
            connection.disconnect();
        }
    }

    private void deliver(JSONObject json, HttpCallback callback) {
        if (handler == null) {
            if (callback != null) {
                callback.onSuccess(json);
            }
        } else {
            // With a handler, the callback, even a null one, goes inside a TaskResult posted as
            // message 1, so it runs on the handler's thread.
            TaskResult result = new TaskResult(this);
            result.setCallback(callback);
            result.setJson(json);
            Message.obtain(handler, 1, result).sendToTarget();
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        in.close();
        return buffer.toString("UTF-8");
    }
}
