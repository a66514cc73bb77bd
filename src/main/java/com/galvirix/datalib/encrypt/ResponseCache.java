/*
 * Keeps one process-wide map from SdkAction to the IDataResponse registered for it. putResponse
 * replaces any earlier entry for the same action, and getResponse returns null for an action never
 * registered.
 */
package com.galvirix.datalib.encrypt;

import java.util.HashMap;
import java.util.Map;

public class ResponseCache {
    private static ResponseCache instance;
    Map<SdkAction, IDataResponse<?>> responses = new HashMap<SdkAction, IDataResponse<?>>();

    public static ResponseCache getInstance() {
        if (instance == null) {
            instance = new ResponseCache();
        }
        return instance;
    }

    public void putResponse(SdkAction action, IDataResponse<?> response) {
        responses.put(action, response);
    }

    public IDataResponse<?> getResponse(SdkAction action) {
        return responses != null && responses.containsKey(action) ? responses.get(action) : null;
    }
}
