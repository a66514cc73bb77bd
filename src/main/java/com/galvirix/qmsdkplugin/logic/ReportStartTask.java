/*
 * Runnable posted as a download begins. It reports a "sdk_downloadgame" timed event with the
 * update's version and URL and a fixed time value of 0.
 */
package com.galvirix.qmsdkplugin.logic;

import com.galvirix.datalib.callback.TrackMgr;

class ReportStartTask implements Runnable {
    final DownloadThread downloadThread;

    ReportStartTask(DownloadThread thread) {
        downloadThread = thread;
    }

    @Override
    public void run() {
        TrackMgr.getInstance().reportTimed(downloadThread.manager.appContext, "sdk_downloadgame", downloadThread.manager.reportId, downloadThread.manager.updateInfo.getServerId() + "", downloadThread.manager.updateInfo.getName(), 0L, null);
    }
}
