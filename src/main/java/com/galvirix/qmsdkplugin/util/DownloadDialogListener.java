/*
 * Connects download events to a ProgressDialog: progress values move the bar, and a successful
 * download with a non-empty file path starts the package installer before the dialog closes.
 */
package com.galvirix.qmsdkplugin.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

final class DownloadDialogListener implements DownloadListener {
    final ProgressDialog dialog;
    final Context context;

    DownloadDialogListener(ProgressDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onProgress(String url, int progress) {
        this.dialog.setProgress(progress);
    }

    @Override
    public void onFinished(boolean success, String url, String filePath) {
        if (success) {
            if (!TextUtils.isEmpty(filePath)) {
                PluginUtil.installApk(this.context, filePath);
            }
        }
        // Dismissed whether or not the download succeeded.
        this.dialog.dismiss();
    }
}
