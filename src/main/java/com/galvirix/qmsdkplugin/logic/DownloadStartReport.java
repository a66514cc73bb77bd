/*
 * Posted to the update manager's handler when a download begins, this reports a "sdk_downloadsdk"
 * event to TrackMgr with the update info's code and message.
 */
package com.galvirix.qmsdkplugin.logic;

import com.galvirix.datalib.callback.TrackMgr;

class DownloadStartReport implements Runnable {


    final SdkDownloader task;

    DownloadStartReport(SdkDownloader task) {
        this.task = task;
    }

    @Override
    public void run() {
        TrackMgr.getInstance().reportTimed(task.owner.appContext, "sdk_downloadsdk", task.owner.sessionId,
                "" + task.owner.updateInfo.getCode(), task.owner.updateInfo.getMessage(), 0L, null);
    }
}
