/*
 * Singleton that drives the game's own update. handleResponse stores the server JSON in RoleInfo
 * fields: server id holds the versionCode, name the download URL, level the updateType, zone name
 * the title and role id the description. checkUpdate compares that version with the installed one
 * and picks a dialog or action by update type. startDownload shows a progress bar and runs
 * DownloadThread, and installApk opens the system package installer once ProgressHandler reports
 * completion. When no update runs, a blank message to PluginAPI's handler is sent instead. init
 * must be called first.
 */
package com.galvirix.qmsdkplugin.logic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.galvirix.datalib.callback.TrackMgr;
import com.galvirix.datalib.callback.UserMgr;
import com.galvirix.datalib.encrypt.model.UserInfo2;
import com.galvirix.qmsdkplugin.PluginAPI;
import com.galvirix.qmsdkplugin.model.RoleInfo;
import com.galvirix.qmsdkplugin.util.PluginUtil;

import java.io.File;

import org.json.JSONObject;

public class UpdateManager {
	/**
	 * These values match the literal codes 1 and 2 that DownloadThread sends and ProgressHandler
	 * handles.
	 */
	private static final int MSG_DONE = 1;
	private static final int MSG_PROGRESS = 2;

	private static UpdateManager instance;

	/**
	 * Context for the dialogs: the current activity when one is found, otherwise the context given
	 * to init.
	 */
	Context activity;
	Context appContext;
	String reportId = "";
	RoleInfo updateInfo;
	/**
	 * Written on the download thread and read by ProgressHandler; it holds a 0 to 100 percentage.
	 */
	int progress;
	ProgressBar progressBar;
	Handler handler;
	private Dialog progressDialog;
	/**
	 * Set by startDownload and used by installApk to report the total update time.
	 */
	private long startTime = 0;

	private UpdateManager() {
		// Default Handler constructor: it binds to the looper of the thread that first calls
		// getInstance, which must have one.
		handler = new ProgressHandler(this);
		updateInfo = new RoleInfo();
	}

	public static UpdateManager getInstance() {
		if (instance == null)
			instance = new UpdateManager();

		return instance;
	}

	public void init(Context context) {
		// Prefers the foreground activity, because AlertDialog needs a window context.
		activity = PluginUtil.getCurrentActivity();
		if(activity == null)
			activity = context;
		appContext = context.getApplicationContext();
	}

	public void handleResponse(JSONObject info) {
		// No update information means the flow goes on straight away with the same blank message
		// checkUpdate sends.
		if (info == null) {
			Message msg = PluginAPI.getHandler().obtainMessage();
			PluginAPI.getHandler().sendMessage(msg);
		} else {
			// Missing keys become 0 for the numbers and "" for the strings, so a response without
			// versionCode never triggers an update.
			int versionId = info.optInt("versionCode");
			String url = info.optString("downloadUrl");
			int level = info.optInt("updateType");
			String title = info.optString("title");
			String content = info.optString("desc");

			updateInfo.setServerId(versionId);
			updateInfo.setName(url);
			updateInfo.setLevel(level);
			updateInfo.setZoneName(title);
			updateInfo.setRoleId(content);

			checkUpdate();
		}
	}

	public void checkUpdate() {
		int versionCode = getVersionCode(appContext);
		// Example: server version 12 against installed 10 with updateType 3 shows the confirm
		// dialog; versions equal to or below 10 take the else branch.
		if (updateInfo.getServerId() > versionCode) {
			int level = updateInfo.getLevel();
			switch (level) {
			case 1:
				showNormalUpdateDialog();
				break;
			case 2:
				showOptionalUpdateDialog();
				break;
			case 3:
				showConfirmDialog();
				break;
			// Type 4 skips any prompt and starts downloading at once.
			case 4:
				startDownload();
				break;
			// An updateType outside 1 to 4 is treated like no update.
			default:
				Message msg = PluginAPI.getHandler().obtainMessage();
				PluginAPI.getHandler().sendMessage(msg);
				break;
			}
		} else {
			Message msg = PluginAPI.getHandler().obtainMessage();
			PluginAPI.getHandler().sendMessage(msg);
		}
	}

	private int getVersionCode(Context context) {
		int versionCode = 0;
		PackageManager pm = context.getPackageManager();
		PackageInfo pi;
		try {
			pi = pm.getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			// A package that cannot be found counts as version 0, so any positive server version
			// is newer.
			return versionCode;
		}
		versionCode = pi.versionCode;
		return versionCode;
	}

	private void showNormalUpdateDialog() {
		// Type 1 dialog: the update button downloads and the cancel button exits the app through
		// ExitClickListener.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(updateInfo.getZoneName());
		builder.setMessage(updateInfo.getRoleId());
		builder.setPositiveButton("更新", new UpdateClickListener(this));
		builder.setNegativeButton("取消", new ExitClickListener(this));
		Dialog dg = builder.create();
		// Back press and outside taps are disabled, so one of the buttons must be chosen.
		dg.setCancelable(false);
		dg.setCanceledOnTouchOutside(false);
		dg.show();
	}

	private void showOptionalUpdateDialog() {
		// Type 2 dialog: the update button downloads, while cancel only closes the dialog and lets
		// the app continue.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(updateInfo.getZoneName());
		builder.setMessage(updateInfo.getRoleId());
		builder.setPositiveButton("更新", new RetryClickListener(this));
		builder.setNegativeButton("取消", new DismissClickListener(this));
		Dialog dg = builder.create();
		dg.setCancelable(false);
		dg.setCanceledOnTouchOutside(false);
		dg.show();
	}

	private void showConfirmDialog() {
		// Type 3 dialog: a single button that closes the app; no download is offered.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(updateInfo.getZoneName());
		builder.setMessage(updateInfo.getRoleId());
		builder.setPositiveButton("确定", new ConfirmExitListener(this));
		Dialog dg = builder.create();
		dg.setCancelable(false);
		dg.setCanceledOnTouchOutside(false);
		dg.show();
	}

	/**
	 * 进度条
	 */
	final void startDownload() {
		// Builds a non-cancelable dialog holding a 360-pixel horizontal bar. The bar's default
		// maximum of 100 matches the percentage that DownloadThread computes.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("正在更新...");

		LinearLayout ll = new LinearLayout(activity);
		ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(360,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;

		// Stored in the field so ProgressHandler can update it from message 2.
		progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setLayoutParams(params);
		progressBar.setMinimumWidth(360);
		ll.addView(progressBar);
		builder.setView(ll);

		progressDialog = builder.create();
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();

		// Falls back to "" when there is no session or the account id is null.
		String accountId = "";
		UserInfo2 session = UserMgr.getInstance().getSession();
		if(session != null) {
			accountId = session.getAccountId();
			if(accountId == null) accountId = "";
		}
		TrackMgr.getInstance().reportAction(appContext, "sdk_updategame", accountId, updateInfo.getServerId() + "", null);
		// Taken just before the thread starts, so installApk's elapsed time covers the download.
		startTime = System.currentTimeMillis();
		new DownloadThread(this).start();
	}

	final void installApk() {
		// Rebuilds the same storage path and file name that DownloadThread used, so both must
		// change together.
		String filePath = "";
		String sdRoot = "";
		String SD_STATE = Environment.getExternalStorageState();

		if (SD_STATE.equalsIgnoreCase("mounted")) {
			sdRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
		} else {
			sdRoot = "/mnt/sdcard";
		}

		filePath = sdRoot + "/QmGameSdk/download";
		String fileUrl = updateInfo.getName();
		File file = new File(filePath, fileUrl.substring(fileUrl.lastIndexOf("/") + 1));
		// If the downloaded file is missing nothing happens, and the progress dialog stays open.
		if(file.exists()) {
			// Its listener ends the process when the report's response arrives.
			TrackMgr.getInstance().reportDownload(appContext, "sdk_updategame_ret", reportId, updateInfo.getServerId() + "", 0, (int)(System.currentTimeMillis() - startTime), new DownloadResponseListener(this));
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("file://" + file.toString()), "application/vnd.android.package-archive");
			// Needed because the activity is started from the application context, which has no
			// task of its own.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			appContext.startActivity(intent);
			// progressDialog was set by startDownload, which must run before this.
			progressDialog.dismiss();
			try {
				Class<?> clz = Class.forName("com.galvirix.sdk.service.LocalService");//包名+类名。 对应的Service
				Intent minus = new Intent(appContext, clz);
				appContext.stopService(minus);
			}catch (ClassNotFoundException e){
				e.printStackTrace();
			}
			// The stored context may be the application context, which is not an Activity, so it
			// is not finished.
			if(activity instanceof Activity) {
                ((Activity) activity).finish();
            }
		}
	}
}
