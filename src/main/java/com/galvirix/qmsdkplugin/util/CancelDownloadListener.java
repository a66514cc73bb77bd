/*
 * Dialog click handler that cancels the DownloadTask it was built with, whichever button was
 * pressed.
 */
package com.galvirix.qmsdkplugin.util;

import android.content.DialogInterface;

final class CancelDownloadListener implements DialogInterface.OnClickListener {
    final DownloadTask task;

    CancelDownloadListener(DownloadTask task) {
        this.task = task;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.task.cancel(true);
    }
}
