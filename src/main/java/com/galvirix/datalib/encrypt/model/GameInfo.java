/*
 * Gathers the identifiers sent with each game request. These are the game id, the app's version
 * from PackageManager, two channel ids read from the installed APK and cached in preferences, a
 * client id from ConfigFiles, and the login fields of the current UserMgr session. The constructor
 * fills everything except sId, accountId and qmId, which only refresh sets, so refresh must run
 * before toJson whenever the login state may have changed. toJson renames several fields; for
 * example versionCode goes out as gameVerCode and sdkPid as sdkpid.
 */
package com.galvirix.datalib.encrypt.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import com.galvirix.datalib.callback.UserMgr;
import com.galvirix.datalib.util.ApkChannel;
import com.galvirix.datalib.util.PrefsUtil;

/**
 * 游戏信息
 */
public class GameInfo extends JsonModel{
	
	/**
	 * 游戏编号
	 */
	private String gameId;
	/**
	 * 游戏版本号
	 */
	private int versionCode;
	/**
	 * 游戏版本名称
	 */
	private String versionName;
	/**
	 * 用户身份编号
	 */
	private String sId;
	/**
	 * 用户东道号
	 */
	private String accountId;
	/**
	 * 全民券号
	 */
	private String qmId;
	/**
	 * 渠道编号
	 */
	private String sdkPid;
	/**
	 * 客户interface编号
	 */
	private String cntPid;
	/** 包渠道号 **/
	private String appPid;
	
	public GameInfo(String gameId, Context context) {
		super();
		this.gameId = gameId;
		// 设置版本信息
		PackageManager packageManager = context.getPackageManager();
		if (packageManager != null) {
			PackageInfo packageInfo = null;
			// If the package lookup fails, versionCode stays 0 and versionName stays null, and
			// toJson then leaves gameVerName out.
			try {
				packageInfo = packageManager.getPackageInfo(
						context.getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			if (packageInfo != null) {
				versionCode = packageInfo.versionCode;
				versionName = packageInfo.versionName;
			}
		}
		
		this.sdkPid = getChannel(context);
		this.appPid = getAppChannel(context);
		this.cntPid = ConfigFiles.readClientValue("cntpid");
		// A null or empty cntpid value is replaced with "default", so cntPid is never empty after
		// construction.
		if (TextUtils.isEmpty(this.cntPid)) {
			this.cntPid = "default";
		}
	}
	
	/**
	 * A null session clears sId and accountId, so a logout is reflected here. qmId is taken from
	 * the UserMgr token in either case.
	 */
	public void refresh() {
		UserInfo2 loginInfo = UserMgr.getInstance().getSession();
		if(loginInfo != null){
			this.sId = loginInfo.getSId();
			this.accountId = loginInfo.getAccountId();
		}else{
			this.sId = null;
			this.accountId = null;
		}
		this.qmId = UserMgr.getInstance().getToken();
	}

	public String getGameId() {
		return gameId;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}
	
	public String getSId() {
		return sId;
	}

	public String getAccountId() {
		return accountId;
	}

	public String getQmId() {
		return qmId;
	}

	public String getSdkPid() {
		return sdkPid;
	}
	
	public String getCntPid() {
		return cntPid;
	}
	
	public String getAppPid(){
		return appPid;
	}
	
	/**
	 * A value cached under "channel" is returned at once. Otherwise the APK's entries are scanned
	 * for the first name containing META-INF/channel_ and that prefix is removed, so an entry
	 * META-INF/channel_abc gives abc. If no entry matches or the APK cannot be read, the fixed
	 * fallback quanmin is used. The result, fallback included, is written back to preferences, so
	 * the scan runs only until a value is stored.
	 */
	public static String getChannel(Context context) {
	    String ret = PrefsUtil.getString2(context, "channel", "");    //直接取已有的值
	    if (!TextUtils.isEmpty(ret)) {
	        Log.d("GameInfo", "channel:" + ret);
	        return ret;
	    }
	    String sourceDir = context.getApplicationInfo().sourceDir;
	    ZipFile zipfile = null;
	    try {
	        zipfile = new ZipFile(sourceDir);
	        Enumeration<?> entries = zipfile.entries();
	        while (entries.hasMoreElements()) {
	            ZipEntry entry = ((ZipEntry) entries.nextElement());
	            String entryName = entry.getName();
	            // 渠道号取自 APK 中 META-INF/channel_xxx 条目名
	            if (entryName.contains("META-INF/channel_")) {
	                ret = entryName.replace("META-INF/channel_", "");
	                break;
	            }
	        }
	    } catch (IOException e) {
	        e.printStackTrace();
	    } finally {
	        // The archive is closed in finally so its file handle is released even when reading
	        // the entries fails.
	        if (zipfile != null) {
	            try {
	                zipfile.close();
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	        }
	    }
	    if (ret == null || ret.length() <= 0) {
	        ret = "quanmin";
	    }
	    PrefsUtil.putString2(context, "channel", ret);
	    Log.d("GameInfo", "channel:" + ret);
	    return ret;
	}
	
	public static String getAppChannel(Context context) {
		String channel = PrefsUtil.getString2(context, "app_channel", "");   
		if (!TextUtils.isEmpty(channel)) {
			Log.d("GameInfo", "appchannel:" + channel);
			return channel;
		}
		// The channel block read by ApkChannel is parsed as JSON, and only a JSON object
		// contributes, through its appPID key. Any other value or a parse error leaves channel
		// empty, and the fallback below applies.
		String apkPath = ApkChannel.getApkPath(context);
		File file = new File(apkPath);
		if (file.exists()) {
			String channelValue = ApkChannel.readChannel(file);
			if (!TextUtils.isEmpty(channelValue)) {
				JSONTokener jsonParser = new JSONTokener(channelValue);
				try {
					Object object = jsonParser.nextValue();
					if (object instanceof JSONObject) {
						channel = ((JSONObject) object).optString("appPID");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		
		if (channel == null || channel.length() <= 0) {
			channel = "quanmin";
		}
		
		PrefsUtil.putString2(context, "app_channel", channel);
		Log.d("GameInfo", "appchannel:" + channel);
		return channel;
	}
	
	@Override
	public JSONObject toJson() {
		final JSONObject response = new JSONObject();
		try {
			response.put("gameId", getGameId());	
			response.put("gameVerCode", getVersionCode());
			response.put("gameVerName", getVersionName());
			response.put("sId", getSId());
			response.put("qmId", getQmId());
			response.put("accountId", getAccountId());
			response.put("sdkpid", getSdkPid());
			response.put("apppid", getAppPid());
			response.put("cntpid", getCntPid());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
}
