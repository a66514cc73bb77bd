/*
 * Reports to TrackMgr, as a timed "sdk_download_ret" result with zero bytes and result code 10001,
 * that the download was skipped because external storage was not mounted.
 */
package com.galvirix.qmsdkplugin.logic;

import com.galvirix.datalib.callback.TrackMgr;

class DownloadNotMountedReport implements Runnable {
    final SdkDownloader task;
    final long start_time;

    DownloadNotMountedReport(SdkDownloader task,long start_time) {
        this.task = task;
        this.start_time = start_time;
    }

    @Override
    public void run() {
        TrackMgr.getInstance().reportTimedResult(task.owner.appContext, "sdk_download_ret", task.owner.sessionId, "" + task.owner.updateInfo.getCode(), task.owner.updateInfo.getMessage(), 0L, 10001, (int) (System.currentTimeMillis() - start_time), null);
    }
}
