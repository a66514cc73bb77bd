/*
 * Checks a server for a newer app build and drives the update screens. checkUpdate posts a request
 * built by RequestFactory through the shared request queue. UpdateCheckListener then fills the
 * single UpdateInfo and calls showUpdateDialogIfNeeded, which picks a dialog by update type when
 * the server's version code is above the installed one. Dialogs that lead to a download open a
 * progress dialog and start DownloadThread. installDownloadedApk launches the package installer
 * for the saved file and ends the process. setContext must run first, because both contexts are
 * null until then.
 */
package com.galvirix.qmsdkplugin;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galvirix.qmsdkplugin.a.DataUtil;
import com.galvirix.qmsdkplugin.a.RequestFactory;
import com.galvirix.qmsdkplugin.a.RequestQueueHolder;
import com.galvirix.qmsdkplugin.model.RequestParams2;
import com.galvirix.qmsdkplugin.model.UpdateInfo;
import com.galvirix.qmsdkplugin.iface.IPluginResponse;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UpdateManager {

	/**
	 * A single process-wide instance. getInstance creates it on the first call and returns the
	 * same object afterwards.
	 */
	private static UpdateManager instance = null;

	public static UpdateManager getInstance() {
		if (instance == null) {
			instance = new UpdateManager();
		}
		return instance;
	}

	private UpdateManager() {
	}

	/**
	 * The application context, used for the request queue, the secret key, the package lookup and
	 * starting the installer. It is package-private so UpdateCheckListener can read it.
	 */
	Context appContext;

	/**
	 * The context exactly as passed to setContext. Every dialog is built with this context, not
	 * with the application context.
	 */
	private Context dialogContext;

	public void setContext(Context context) {
		this.dialogContext = context;
		this.appContext = context.getApplicationContext();
	}

	Handler handler = new DownloadHandler(this);

	/**
	 * Replaced each time showDownloadDialog runs, so it always refers to the bar in the newest
	 * progress dialog.
	 */
	ProgressBar progressBar;

	int downloadProgress;

	/**
	 * One shared UpdateInfo. Each check that returns a data object overwrites it, and the dialogs
	 * and installDownloadedApk read it.
	 */
	UpdateInfo updateInfo = new UpdateInfo();

	public void checkUpdate(IPluginResponse<UpdateInfo> callback) {
        // With a null callback the call does nothing and no request is sent.
        if (callback == null) {
            return;
        }
        RequestParams2 requestParams = RequestFactory.buildUpdateGameRequest(appContext);
        if (requestParams == null) {
            callback.onResponse(1030, "报文数据错误", null);
        } else {
            // Any queued request with the same action id as its tag is cancelled before the new
            // one is added. The setTag call below is what lets later checks match this one.
            RequestQueueHolder.getInstance(appContext).cancelAll(requestParams.getActionId());

            // 向服务器请求数据
            UpdateCheckListener listener = new UpdateCheckListener(this, callback);
            UpdateCheckErrorListener errorListener = new UpdateCheckErrorListener(this, callback);
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, DataUtil.buildRequestUrl("http://web.gamesdk.example/sdk/cnt.htm"), new JSONObject(buildParams(requestParams)), listener, errorListener);
            request.setTag((Object) requestParams.getActionId());
            // Caching is turned off, so every check goes to the server.
            request.setShouldCache(false);
            RequestQueueHolder.getInstance(appContext).addRequest(request);

        }
	}

	/**
	 * 检测自动更新
	 */
	public void showUpdateDialogIfNeeded() {
		// A failed package lookup returns 0, so any positive server version counts as newer. For
		// example, server 12 against installed 10 with type 2 opens the forced dialog.
		int localVer = getVersionCode(appContext);
		if (updateInfo.getVersionCode() > localVer) {
			// An update type outside 1 to 4 reaches default and shows nothing, even when the
			// server version is newer.
			switch (updateInfo.getUpdateType()) {
				// 软升级
				case 1:
					showSoftUpdateDialog();
					break;

				// 强制升级
				case 2:
					showForceUpdateDialog();
					break;

				// 程序公告
				case 3:
					showNoticeDialog();
					break;

				// 直接下载
				case 4:
					showDownloadDialog();
					break;
				default:
					break;
			}
		}
	}

	private int getVersionCode(Context context) {
		int versionCode = 0;
		PackageManager pm = context.getPackageManager();
		PackageInfo pi;
		try {
			pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// 取不到包信息时版本号按 0 处理
		}
		return versionCode;
	}

	private static final int TYPE_SOFT = 1;
	private static final int TYPE_FORCE = 2;

	private void showSoftUpdateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
		builder.setTitle(updateInfo.getTitle());
		builder.setMessage(updateInfo.getDesc());
		builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				 showDownloadDialog();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		Dialog softUpDialog = builder.create();
		// Back presses and outside taps are ignored, so the dialog closes only through its two
		// buttons.
		softUpDialog.setCancelable(false);
		softUpDialog.setCanceledOnTouchOutside(false);
		softUpDialog.show();
	}

	private void showForceUpdateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
		builder.setTitle(updateInfo.getTitle());
		builder.setMessage(updateInfo.getDesc());
		builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// 下载apk
				 showDownloadDialog();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
				// Declining a forced update ends the whole process, not just the dialog.
				System.exit(0);
			}
		});
		Dialog forceUpDialog = builder.create();
		forceUpDialog.setCancelable(false);
		forceUpDialog.setCanceledOnTouchOutside(false);
		forceUpDialog.show();
	}

	/**
	 * 程序公告
	 */
	private void showNoticeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
		builder.setTitle(updateInfo.getTitle());
		builder.setMessage(updateInfo.getDesc());
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		Dialog noticeDialog = builder.create();
		noticeDialog.setCancelable(false);
		noticeDialog.setCanceledOnTouchOutside(false);
		noticeDialog.show();
	}

	private Dialog progressDialog;

	final void showDownloadDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
		builder.setTitle("正在更新...");

		LinearLayout linearLayout = new LinearLayout(dialogContext);
		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		// The bar gets a fixed width of 360 pixels and is centred inside a row that fills the
		// dialog's width.
		LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(360, LinearLayout.LayoutParams.WRAP_CONTENT);
		lparams.gravity = Gravity.CENTER;

		// The horizontal style attribute gives a progress track that can show a value, instead of
		// the default spinner.
		progressBar = new ProgressBar(dialogContext, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setLayoutParams(lparams);
		progressBar.setMinimumWidth(360);
		linearLayout.addView(progressBar);

		builder.setView(linearLayout);

		progressDialog = builder.create();
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();

		// Each call creates a new dialog and a new thread, replacing the previous progressBar and
		// progressDialog references.
		Thread downLoadThread = new DownloadThread(this);
		downLoadThread.start();
	}

	/**
	 * Copies the request fields into a flat map of strings, which becomes the JSON body of the
	 * POST. The numeric id is converted to a string.
	 */
	private Map<String, String> buildParams(RequestParams2 params) {
		Map<String, String> pmap = new HashMap<>();
		pmap.put("id", String.valueOf(params.getId()));
		pmap.put("ver", params.getVer());
		pmap.put("devCode", params.getDevCode());
		pmap.put("actionId", params.getActionId());
		pmap.put("data", params.getData());
		pmap.put("sign", params.getSign());
		return pmap;
	}

	final void installDownloadedApk() {
		String sdpath = "";
		String sdStatus = Environment.getExternalStorageState();
		// If external storage is not mounted, a fixed mount path is used instead.
		if (sdStatus.equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
			sdpath = Environment.getExternalStorageDirectory().getAbsolutePath();
		} else {
			sdpath = "/mnt/sdcard";
		}
		String dwPath = sdpath + "/QmGameSdk/download";
		String url = updateInfo.getDownloadUrl();
		// The file name is the part of the url after its last slash. For example, a url ending in
		// "/files/game.apk" gives "game.apk" inside the download folder.
		String filename = url.substring((url.lastIndexOf("/") + 1));
		File apkfile = new File(dwPath, filename);
		// If the file is not there, the method returns without starting the installer and leaves
		// the progress dialog open.
		if (!apkfile.exists()) {
			return;
		}
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
		// FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the application
		// context, not from an activity.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		appContext.startActivity(i);
		progressDialog.dismiss();

		try {
			// The service class is looked up by name at run time. If it cannot be found, the stack
			// trace is printed and the process still exits below.
			Class<?> ls = Class.forName("com.galvirix.sdk.service.LocalService");
			Intent intentService = new Intent(appContext, ls);
			appContext.stopService(intentService);
		} catch (ClassNotFoundException e) {

			e.printStackTrace();
		}

		// The process ends straight after the installer has been started.
		System.exit(0);

	}
}
