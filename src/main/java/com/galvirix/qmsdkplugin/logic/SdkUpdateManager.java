/*
 * Singleton that updates the SDK plugin APK. checkUpdate stores the server's version and URL in
 * updateInfo and compares that version with the one read from the stored plugin file. If the
 * server's is newer and the network is up, it reports the start and starts an SdkDownloader.
 * SdkUpdateHandler then calls installPlugin, which copies the downloaded file into the plugin
 * directory on external storage. init must run first, because checkUpdate and the reports use
 * appContext.
 */
package com.galvirix.qmsdkplugin.logic;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.json.JSONObject;

import com.galvirix.datalib.callback.TrackMgr;
import com.galvirix.datalib.callback.UserMgr;
import com.galvirix.datalib.encrypt.model.UserInfo2;
import com.galvirix.qmsdkplugin.model.CodeMessage;
import com.galvirix.qmsdkplugin.util.PluginUtil;

public class SdkUpdateManager {
	private static final int MSG_FINISH = 1;

	private static SdkUpdateManager instance;

	/**
	 * The code field holds the target versionCode and the message field holds the download URL.
	 */
	CodeMessage updateInfo;
	Context appContext;
	Handler handler;
	/**
	 * Set just before the downloader starts; SdkUpdateHandler subtracts it to get the download
	 * time.
	 */
	long startTime = 0;
	/**
	 * Account id of the current session, or "" when there is no session or it has no id.
	 */
	String sessionId = "";

	private SdkUpdateManager() {
		handler = new SdkUpdateHandler(this);
		updateInfo = new CodeMessage();
	}

	public static SdkUpdateManager getInstance() {
		if (instance == null)
			instance = new SdkUpdateManager();

		return instance;
	}

	public void init(Context context) {
		// Keeps the application context rather than the given one, so an Activity passed in is not
		// held.
		appContext = context.getApplicationContext();
	}
	
	public void checkUpdate(JSONObject info) {
		// A null response does nothing at all.
		if (info == null) {
		} else {
			// optInt gives 0 when versionCode is missing, and 0 never exceeds the installed
			// version, so no download follows.
			int versionId = info.optInt("versionCode");
			String url = info.optString("downloadUrl");

			updateInfo.setCode(versionId);
			updateInfo.setMessage(url);
			int version = getPluginVersion(appContext);
			// Example: server 7 against installed 5 starts a download when connected; server 5
			// against installed 5 does nothing.
			if (versionId > version && PluginUtil.isNetworkConnected(appContext)) {
				UserInfo2 session = UserMgr.getInstance().getSession();
				if(session != null) {
					sessionId = session.getAccountId();
					if(sessionId == null) sessionId = "";
				}
				TrackMgr.getInstance().reportAction(appContext, "sdk_updatesdk", sessionId, versionId + "", null);
				startTime = System.currentTimeMillis();
				new SdkDownloader(this).start();
			}
		}
	}

	/**
	 * Copies QmGameSdk/download/qmsdkplugin.apk to QmGameSdk/plugin/qmsdkplugin.apk under the
	 * storage root. The download is deleted only after a successful copy. Returns false when the
	 * source is missing or the copy fails.
	 */
	static boolean installPlugin() {
		String sdCard = "";
		if (Environment.getExternalStorageState().equalsIgnoreCase("mounted")) {
			sdCard = Environment.getExternalStorageDirectory().getAbsolutePath();
		} else {
			sdCard = "/mnt/sdcard";
		}

		String downloadPath = sdCard + "/QmGameSdk/download/qmsdkplugin.apk";
		String pluginPath = sdCard + "/QmGameSdk/plugin/qmsdkplugin.apk";
		String pluginPatch = sdCard + "/QmGameSdk/plugin";
		File pluginDir = new File(pluginPatch);
		if (!pluginDir.exists()) {
			// mkdir creates only the last level, so it succeeds only if the QmGameSdk directory
			// already exists; otherwise the copy fails.
			pluginDir.mkdir();
		}
		boolean result = false;
		if (copyFile(downloadPath, pluginPath)) {
			deleteFile(downloadPath);
			result = true;
		}
		return result;
	}

	/**
	 * Returns false for a missing path or a directory, otherwise the result of delete.
	 */
	private static boolean deleteFile(String path) {
		File file = new File(path);
		if (file == null || !file.exists() || file.isDirectory())
			return false;
		return file.delete();
	}

	/**
	 * Streams the file in 1024-byte chunks. Returns false when the source is missing or any
	 * exception occurs; the destination may then hold a partial copy.
	 */
	private static boolean copyFile(String srcFileName, String destFileName) {
		InputStream in = null;
		FileOutputStream out = null;
		try {
			File srcFile = new File(srcFileName); // 源文件
			if (!srcFile.exists()) { // 源文件不存在
				return false;
			}

			in = new FileInputStream(srcFileName);
			out = new FileOutputStream(destFileName);
			byte[] buf = new byte[1024];
			int len = 0;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			// These closes on the success path are repeated in finally, where closeQuietly makes
			// the second close harmless.
			out.flush();
			out.close();
			in.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			closeQuietly(in);
			closeQuietly(out);
		}
	}

	/**
	 * Close errors are swallowed without printing.
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}
	/**
	 * Reads versionCode from qmsdkplugin.apk in the app-private "pluginopt" directory, which
	 * getDir creates if missing. A missing or unreadable archive gives 0, so any positive server
	 * version counts as newer.
	 */
	public static int getPluginVersion(Context context) {
		File dexDir = context.getDir("pluginopt", 0);
		File pluginFile = new File(dexDir, "qmsdkplugin.apk");
		String pathStr = pluginFile.getAbsolutePath();
		PackageManager pm = context.getPackageManager();
		PackageInfo packageInfo = pm.getPackageArchiveInfo(pathStr,
				PackageManager.GET_ACTIVITIES);
		return packageInfo != null ? packageInfo.versionCode : 0;
	}
}
