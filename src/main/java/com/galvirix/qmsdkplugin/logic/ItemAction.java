/*
 * Describes what happens when a notice item is clicked, as read from a JSON action object. The
 * action can open a URL in the in-app WebViewActivity or in a browser, download and install an
 * APK, or show another notice through PluginManager. perform dispatches on type. The download path
 * launches the app if it is already installed; otherwise it runs a DownloadTask whose progress and
 * buttons are wired to the listener classes in this package.
 */
package com.galvirix.qmsdkplugin.logic;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.galvirix.qmsdkplugin.model.NoticeDialog;
import com.galvirix.qmsdkplugin.ui.controls.WebViewActivity;
import com.galvirix.qmsdkplugin.util.DownloadTask;
import com.galvirix.qmsdkplugin.util.PluginUtil;

import org.json.JSONObject;

/**
 * 子项点击后的行为
 */
public class ItemAction {
    public int type;
    public String url;
    public String packageName; // 下载时使用的包名
    public String launchActivity; // 启动Activity
    public String progressText; // 进度条显示文字

    public static final int TYPE_WEBVIEW = 1;  // 打开WebView，不是内嵌
    public static final int TYPE_BROWSER = 2;  // 打开浏览器显示网页
    public static final int TYPE_DOWNLOAD = 3; // 下载安装APK
    public static final int TYPE_NOTICE = 4; // 显示另一个公告

    private Context context;
    public NoticeDialog noticeDialog;

    /**
     * With null JSON every field keeps its default, including context and noticeDialog, so type
     * stays 0 and perform does nothing.
     */
    public ItemAction(Context context, JSONObject json) {
        if (json != null) {
            this.context = context;
            this.type = json.optInt("type", 0);
            this.url = json.optString("url");
            this.packageName = json.optString("packageName");
            this.launchActivity = json.optString("launchActivity");
            this.progressText = json.optString("progressText");
            // The NoticeDialog is built even when "noticeDialog" is absent; it accepts null and
            // then holds no items.
            this.noticeDialog = new NoticeDialog(context, json.optJSONObject("noticeDialog"));
        }
    }

    public void perform(Context context)
    {
        // A null argument falls back to the context given at construction, which is itself null
        // when the JSON was null.
        if (context == null) {context = this.context;}
        switch (type)
        {
            case TYPE_WEBVIEW: {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
            }
            break;
            case TYPE_BROWSER: {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }
            break;
            case TYPE_DOWNLOAD:
                // 下载安装APK
                downloadApk(context);
            break;
            case TYPE_NOTICE:
                // 显示通告
                PluginManager.getInstance().showNotice(noticeDialog);
                break;
            // Unknown types are ignored, including the 0 that a missing "type" key produces.
            default:
            break;
        }
    }

    private void downloadApk(Context context) {
        String pT = progressText;
        if (TextUtils.isEmpty(pT)) {
            pT = "正在下载中...";
        }
        // Both a package name and a URL are required; if either is empty nothing happens, not even
        // a launch of an installed app.
        if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(url)) {
            // 判断是否安装该APP
            if (PluginUtil.isPackageInstalled(context, packageName)) {
                // 已安装则直接启动
                PluginUtil.startAppActivity(context, packageName, launchActivity);
            } else {
                // 未安装该APP则下载安装
                final ProgressDialog dialog = new ProgressDialog(context);
                dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                // The back key dismisses the dialog without cancelling the task, while touches
                // outside the dialog are ignored.
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setTitle("提示");
                // This maximum matches the 0 to 100 percent that DownloadProgressListener passes
                // to setProgress.
                dialog.setMax(100);
                dialog.setMessage(pT);

                String path;
                boolean sdCardExist = Environment.getExternalStorageState()
                        .equalsIgnoreCase(Environment.MEDIA_MOUNTED);
                // When external storage is not mounted, a fixed path is used instead; for example,
                // a mounted card at /storage/emulated/0 gives
                // /storage/emulated/0/QmGameSdk/download.
                if (sdCardExist) {
                    path = Environment.getExternalStorageDirectory().getAbsolutePath();
                } else {
                    path = "/mnt/sdcard";
                }
                String downloadPath = path + "/QmGameSdk/download";
                final DownloadTask task = new DownloadTask(downloadPath, true);

                // The listener is attached before execute so that it is in place for the task's
                // first report.
                task.setListener(new DownloadProgressListener(this, dialog, context));

                task.execute(this.url);
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, "隐藏进度窗口", new HideProgressClickListener(this));
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消下载", new CancelDownloadClickListener(this, task));

                dialog.show();
            }
        }
    }
}
