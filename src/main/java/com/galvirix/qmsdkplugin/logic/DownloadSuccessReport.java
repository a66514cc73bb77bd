/*
 * Reports a finished SDK download to TrackMgr as a timed "sdk_download_ret" result with result
 * code 0, the byte count written and the milliseconds since the start.
 */
package com.galvirix.qmsdkplugin.logic;

import com.galvirix.datalib.callback.TrackMgr;

class DownloadSuccessReport implements Runnable {
    final SdkDownloader task;
    final int fileSize;
    final long start_time;

    DownloadSuccessReport(SdkDownloader task,int fileSize,long start_time) {
        this.task = task;
        this.fileSize = fileSize;
        this.start_time = start_time;
    }

    @Override
    public void run() {
        // Code and message are read from the owner when the handler runs this, not when the
        // download ended.
        TrackMgr.getInstance().reportTimedResult(task.owner.appContext, "sdk_download_ret", task.owner.sessionId,
                "" + task.owner.updateInfo.getCode(), task.owner.updateInfo.getMessage(), fileSize, 0, (int) (System.currentTimeMillis() - start_time), null);
    }
}
