/*
 * Reports a failed SDK download to TrackMgr as a timed "sdk_download_ret" result with result code
 * 10002. The report carries the bytes written before the failure and the time since the download
 * began.
 */
package com.galvirix.qmsdkplugin.logic;

import com.galvirix.datalib.callback.TrackMgr;

class DownloadErrorReport implements Runnable {
    final SdkDownloader task;
    final int fileSize;
    final long start_time;

    DownloadErrorReport(SdkDownloader task,int fileSize,long start_time) {
        this.task = task;
        this.fileSize = fileSize;
        this.start_time = start_time;
    }

    @Override
    public void run() {
        // The elapsed time is measured when the handler runs this, not at the moment of failure,
        // and is cast to int.
        TrackMgr.getInstance().reportTimedResult(this.task.owner.appContext, "sdk_download_ret", this.task.owner.sessionId,
                "" + this.task.owner.updateInfo.getCode(), this.task.owner.updateInfo.getMessage(), this.fileSize, 10002, (int) (System.currentTimeMillis() - this.start_time), null);
    }
}
