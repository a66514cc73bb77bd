/*
 * Receives either the parsed JSON response of a request or the exception that ended it.
 */
package com.galvirix.datalib.http;

import org.json.JSONObject;

public interface HttpCallback {

    void onSuccess(JSONObject result);

    void onError(Exception e);
}
