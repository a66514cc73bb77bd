/*
 * Handler owned by SdkUpdateManager. On message 1 it moves the downloaded plugin into place with
 * installPlugin and reports the outcome, tagged with the session id and target version. Success
 * reports "sdk_updatesdk_ret" with code 0; failure reports "sdk_download_ret" with code 10003.
 * Both carry the milliseconds since checkUpdate set startTime.
 */
package com.galvirix.qmsdkplugin.logic;

import android.os.Handler;
import android.os.Message;

import com.galvirix.datalib.callback.TrackMgr;

class SdkUpdateHandler extends Handler {

    final SdkUpdateManager manager;


    /**
     * Uses the default Handler constructor, so it binds to the looper of the thread that first
     * calls SdkUpdateManager.getInstance.
     */
    SdkUpdateHandler(SdkUpdateManager updateManager) {
        manager = updateManager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: // plugin download finished
                if(true == SdkUpdateManager.installPlugin()) {
                    TrackMgr.getInstance().reportDownload(manager.appContext, "sdk_updatesdk_ret", manager.sessionId, manager.updateInfo.getCode() + "", 0, (int)(System.currentTimeMillis() - manager.startTime), null);
                } else {
                    TrackMgr.getInstance().reportDownload(manager.appContext, "sdk_download_ret", manager.sessionId, manager.updateInfo.getCode() + "", 10003, (int)(System.currentTimeMillis() - manager.startTime), null);
                }
                break;
        }
    }

}
