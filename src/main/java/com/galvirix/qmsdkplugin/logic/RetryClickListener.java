/*
 * Handles the update button of UpdateManager's update-type-2 dialog. It closes the dialog and
 * calls startDownload, which shows the progress dialog and starts DownloadThread.
 */
package com.galvirix.qmsdkplugin.logic;

import android.content.DialogInterface;

class RetryClickListener implements android.content.DialogInterface.OnClickListener {

    final UpdateManager manager;

    RetryClickListener(UpdateManager updateManager) {
        manager = updateManager;
    }

    public void onClick(DialogInterface dialoginterface, int which) {
        dialoginterface.dismiss();
        manager.startDownload();
    }

}
