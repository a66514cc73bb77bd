/*
 * Callback given to the tracking report that installApk makes for the downloaded game APK.
 * Whatever code, message or data comes back, the process is ended.
 */
package com.galvirix.qmsdkplugin.logic;

import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.datalib.encrypt.model.JsonModel;

class DownloadResponseListener implements IDataResponse {
    final UpdateManager manager;

    DownloadResponseListener(UpdateManager updateManager) {
        manager = updateManager;
    }

    @Override
    public void onResponse(int code, String message, Object data) {
        // The cast throws ClassCastException if data is anything other than a JsonModel or null.
        exitApp(code, message, (JsonModel) data);
    }

    public void exitApp(int code, String message, JsonModel data) {
        System.exit(0);
    }
}
