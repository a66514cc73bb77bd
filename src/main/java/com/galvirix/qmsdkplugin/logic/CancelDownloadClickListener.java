/*
 * Handles the cancel-download button of the progress dialog that ItemAction builds, calling
 * cancel(true) on the download task it was given at construction.
 */
package com.galvirix.qmsdkplugin.logic;

import android.content.DialogInterface;

import com.galvirix.qmsdkplugin.util.DownloadTask;

class CancelDownloadClickListener implements DialogInterface.OnClickListener {
    final ItemAction owner;
    final DownloadTask task;
    CancelDownloadClickListener(ItemAction owner, DownloadTask task) {
        this.owner = owner;
        this.task = task;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        task.cancel(true);
    }
}
