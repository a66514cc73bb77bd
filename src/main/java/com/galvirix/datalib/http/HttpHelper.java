/*
 * Static shortcuts that build a request with a null third argument and hand its runnable to a new
 * AsyncRequest. Each method returns before the network call finishes, and results reach the caller
 * only through the callback.
 */
package com.galvirix.datalib.http;

import com.galvirix.datalib.encrypt.model.JsonModel;

public class HttpHelper {

    /**
     * data must not be null, because its toJson text is built right away on the calling thread.
     */
    public static void postEncrypted(JsonModel data, String url, HttpCallback callback) {
        HttpRequest request = new HttpRequest(HttpMethod.POST, url, null, data.toJson().toString());
        new AsyncRequest(request.toRunnable(callback)).execute();
    }

    public static void post(String data, String url, HttpCallback callback) {
        HttpRequest request = new HttpRequest(HttpMethod.POST, url, null, data);
        new AsyncRequest(request.toRunnable(callback)).execute();
    }

    public static void getEncrypted(JsonModel data, String url, HttpCallback callback) {
        // For GET the model's JSON text still goes in the body argument, in the same position as
        // for POST.
        HttpRequest request = new HttpRequest(HttpMethod.GET, url, null, data.toJson().toString());
        new AsyncRequest(request.toRunnable(callback)).execute();
    }

    public static void get(String url, HttpCallback callback) {
        HttpRequest request = new HttpRequest(HttpMethod.GET, url, null, null);
        new AsyncRequest(request.toRunnable(callback)).execute();
    }
}
