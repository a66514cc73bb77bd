/*
 * Passes download task callbacks to the progress dialog that ItemAction shows, then hands a
 * finished file to the installer.
 */
package com.galvirix.qmsdkplugin.logic;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.galvirix.qmsdkplugin.util.DownloadListener;
import com.galvirix.qmsdkplugin.util.PluginUtil;

class DownloadProgressListener implements DownloadListener {
    final ItemAction owner;
    final ProgressDialog dialog;
    final Context context;
    DownloadProgressListener(ItemAction owner, ProgressDialog dialog, Context context) {
        this.owner = owner;
        this.dialog = dialog;
        this.context = context;
    }
    @Override
    public void onProgress(String url, int percent) {
        // The percent goes straight to the bar, whose maximum ItemAction sets to 100.
        dialog.setProgress(percent);
    }
    @Override
    public void onFinished(boolean success, String url, String path) {
        // 已经下载完了，先调用安装包
        if (success && !TextUtils.isEmpty(path)){
            PluginUtil.installApk(context, path);
        }
        // This runs on success and failure alike, so a failed download still closes the dialog.
        dialog.dismiss();
    }
}
