/*
 * Runnable that DownloadThread posts when the download throws. It reports a "sdk_downloadgame_ret"
 * timed result with result code 10002, tagged with reportId, the update's version and its URL.
 */
package com.galvirix.qmsdkplugin.logic;

import com.galvirix.datalib.callback.TrackMgr;

class ReportErrorTask implements Runnable {
    final DownloadThread downloadThread;
    final int status;
    final long startTime;

    ReportErrorTask(DownloadThread thread, int code, long l) {
        downloadThread = thread;
        status = code;
        startTime = l;
    }

    @Override
    public void run() {
        // The elapsed time is the current time minus the thread's startTime, cast from long to int
        // milliseconds.
        TrackMgr.getInstance().reportTimedResult(downloadThread.manager.appContext, "sdk_downloadgame_ret", downloadThread.manager.reportId, downloadThread.manager.updateInfo.getServerId() + "", downloadThread.manager.updateInfo.getName(), status, 10002, (int)(System.currentTimeMillis() - startTime), null);
    }
}
