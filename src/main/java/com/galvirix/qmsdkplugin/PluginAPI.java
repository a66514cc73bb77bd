/*
 * Static entry point of the plugin. init stores the context, sets up the data and plugin managers,
 * registers four response objects with CallbackManager, starts it, reports a start event and then
 * blocks in a message loop. Login, account switch and pay open plugin activities and register the
 * caller's Handler in HandlerRegistry. Logout, pay errors and destroySDK answer with integer
 * message codes. pay and openUserCenter only go ahead when the static userInfo holds a user with
 * its required ids.
 */
package com.galvirix.qmsdkplugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.galvirix.datalib.cache.AccountCacheManager;
import com.galvirix.datalib.callback.AppDataManager;
import com.galvirix.datalib.callback.CallbackManager;
import com.galvirix.datalib.callback.CutManager;
import com.galvirix.datalib.callback.TrackMgr;
import com.galvirix.datalib.callback.UserMgr;
import com.galvirix.datalib.encrypt.ProtocolHelper;
import com.galvirix.datalib.manager.DataRequestManager;
import com.galvirix.datalib.encrypt.model.BillInfo;
import com.galvirix.datalib.encrypt.model.DeviceInfo;
import com.galvirix.datalib.encrypt.model.UserInfo;
import com.galvirix.datalib.encrypt.model.UserInfo2;
import com.galvirix.qmsdkplugin.logic.EventType;
import com.galvirix.qmsdkplugin.logic.HandlerRegistry;
import com.galvirix.qmsdkplugin.logic.IcoManager;
import com.galvirix.qmsdkplugin.logic.PluginManager;
import com.galvirix.qmsdkplugin.logic.SdkUpdateManager;
import com.galvirix.qmsdkplugin.logic.UpdateManager;
import com.galvirix.qmsdkplugin.model.SdkSettings;
import com.galvirix.qmsdkplugin.ui.QMActivity;
import com.galvirix.qmsdkplugin.ui.pay.PayWayListActivity;
import com.galvirix.qmsdkplugin.ui.screenshot.GlobalScreenShot;
import com.galvirix.qmsdkplugin.ui.usercenter.BitmapLoader;
import com.galvirix.qmsdkplugin.ui.usercenter.UserCenterActivity;
import com.galvirix.qmsdkplugin.util.PluginUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginAPI {

	public static Resources resources;
	/**
	 * Built during class initialization, so it binds to that thread's Looper; every message it
	 * handles throws, and that ends the loop entered at the end of init.
	 */
	public static Handler handler = new ThrowingHandler();
	/**
	 * Set by init and read by logout, uploadScanInfo and destroySDK, so init must run before them.
	 */
	public static Context context;
	/**
	 * Null means no user is stored; logout clears it only when it succeeds.
	 */
	public static UserInfo userInfo;
	
	public static Handler getHandler() {
		return handler;
	}
	
	public static void init(Context context) {
		init(context, null);
	}
	
	public static void init(Context context, Intent i) {
		// Without an intent, the orientation and user-center flags are left alone. A missing or
		// malformed GameParam still applies the SdkSettings defaults, because the JSON error is
		// only printed.
		if(null!=i) {
			SdkSettings settings = new SdkSettings();
			try {
				String s = i.getStringExtra("GameParam");
				if(null!=s) {
					settings.fromJson(new JSONObject(s));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}			
			QMOrientation.setOrientation(settings.getOrientation());
			UserCenterActivity.setDialogShown(settings.getAllowSwitchAccount().booleanValue());
			UserCenterActivity.setPayDialogShown(settings.getAllowLoginOut().booleanValue());
		}
		
		PluginAPI.context = context;
		
		// Enabled only below API 23; on later releases the flag is left untouched here.
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M) {
			DeviceInfo.setImeiEnabled(true);
		}
		
		// Each manager gets the context before its response object is registered, and all four
		// registrations come before start().
		AccountCacheManager.getInstance().init(context);
		BitmapLoader.getInstance().setContext(context);
		UserMgr.getInstance().init(context, 0);
		AppDataManager.getInstance().init(context);
		CutManager.getInstance().setContext(context);
		DataRequestManager.getInstance().setContext(context);
		CallbackManager.getInstance().init(context);
		IcoManager.getInstance().setContext(context);
		
		CallbackManager.getInstance().register("floatview", new FloatViewResponse());
		
		SdkUpdateManager.getInstance().init(context);
		CallbackManager.getInstance().register("updatesdk", new UpdateSdkResponse());
		
		UpdateManager.getInstance().init(context);
		CallbackManager.getInstance().register("updategame", new UpdateGameResponse());
		
		PluginManager.getInstance().setContext(context);
		CallbackManager.getInstance().register("notice", new NoticeResponse());
		
		CallbackManager.getInstance().start();
		
		// A missing session and a null account id both become an empty string, so reportStart
		// never gets null.
		String str = ""; 
		UserInfo2 info = UserMgr.getInstance().getSession();
		if(null!=info) {
			String s = info.getAccountId();
			if(null==s) {
				s = "";
			}
			str = s;
		}
		TrackMgr.getInstance().reportStart(context, str, null);
		
		// Looper.loop() runs the current thread's message queue and does not return normally. init
		// stays here until a RuntimeException escapes a message handled on this thread, such as
		// any message reaching the ThrowingHandler, or until loop() throws because this thread has
		// no Looper.
		try {
			Looper.getMainLooper();
			Looper.loop();
		} catch(RuntimeException e) {
			e.printStackTrace();
		}
	}
	
	public static void setResource(Resources resource) {
		PluginAPI.resources = resource;
	}
	
	public static Resources getResource() {
		return resources;
	}
	
	public static void setSdkHostVer(String gmVersion) {
		PluginUtil.setStoragePath(gmVersion);
	}
	
	public static void setSdkParams(String str1, String str2, String str3, String str4, String str5, String str6) {
		ProtocolHelper.configureSdk(str1, str2, str3, str4, str5, str6);
	}
	
	/**
	 * Only logs; no state changes on resume or pause.
	 */
	public static void onResume(Activity activity) {
		Log.i("QMSdkPluginAPI", "onResume");
	}
	
	public static void onPause(Activity activity) {
		Log.i("QMSdkPluginAPI", "onPause");		
	}
	
    public static void setUserChangeResponse(Handler h) {
    	HandlerRegistry.getInstance().register(EventType.InternalUserChange, h);
	}
	
	public static void login(Context context, Handler h) {
		Intent i = new Intent(context, QMActivity.class);
		// NEW_TASK lets this start from a non-Activity context, such as an application context.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// LoginType 1 here versus 2 in switchAccount, together with the EventType, are the only
		// differences between the two launches.
		i.putExtra("LoginType", 1);
		context.startActivity(i);
		HandlerRegistry.getInstance().register(EventType.Login, h);
	}
	
	public static void switchAccount(Context context, Handler h) {
		Intent i = new Intent(context, QMActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("LoginType", 2);
		context.startActivity(i);
		HandlerRegistry.getInstance().register(EventType.SwitchAccount, h);		
	}
	
	public static void logout(Context context, Handler handler) {
		String str = "";
		UserInfo2 info = UserMgr.getInstance().getSession();
		if(null!=info) {
			String s = info.getAccountId();
			if(null==s) {
				s = "";
			}
			str = s;
		}
		// The logout event is reported before the attempt, so it is sent even when
		// UserMgr.logout() returns false.
		TrackMgr.getInstance().reportLogout(PluginAPI.context, str, null);
		
		int n;
		// 303 on success, after clearing userInfo, and 304 on failure; a null handler only skips
		// the notification.
		if(UserMgr.getInstance().logout()) {
			setUserInfo(null);
			n = 303;
		} else {
			n = 304;
		}
		
		if(null!=handler) {
			handler.sendEmptyMessage(n);
		}
	}
	
	public static UserInfo getUserInfo() {
		return userInfo;
	}
	
	public static String getUserInfoJson() {
		final UserInfo info = getUserInfo();
		// Null when no user is stored, otherwise the user's JSON as a string.
		return (null!=info)?info.toJson().toString():null;
	}
	
	public static void setUserInfo(UserInfo info) {
		userInfo = info;
	}
	
	public static void pay(Context context, String billJson, Handler h) {
		// A missing user or missing required ids sends 302, when a handler is given, and no
		// activity starts.
		if(null==getUserInfo() || !getUserInfo().hasRequiredIds()) {
			if(null!=h) h.sendEmptyMessage(302);
			return;
		}
		
		BillInfo info = new BillInfo();
		try {
			// Malformed bill JSON sends 403 and returns. Otherwise the bill is parsed and rebuilt
			// with buildJson, so PayWayListActivity receives the re-serialized form rather than
			// billJson itself.
			info.parseJson(new JSONObject(billJson));
		} catch (JSONException e) {
			e.printStackTrace();
			if(null!=h) h.sendEmptyMessage(403);
			return;
		}
		Intent i = new Intent(context, PayWayListActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("GameBill", info.buildJson().toString());
		context.startActivity(i);
		HandlerRegistry.getInstance().register(EventType.Pay, h);
	}
	
	/**
	 * 打开用户中心
	 * @param dlg
	 * @return 是否成功打开用户中心
	 */
	public static boolean openUserCenter(Context context, String dlg) {
		UserInfo userInfo = getUserInfo();
		// Same check as pay, but the failure is reported through the return value rather than a
		// handler message.
		if(null==userInfo || !userInfo.hasRequiredIds()) {
			return false;
		}
		
		Intent i = new Intent(context, UserCenterActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.putExtra("ARGUMENT_OPEN_DLG", dlg);
		context.startActivity(i);
		return true;
	}
	
	public static void setOrientation(boolean orientation) {
		QMOrientation.setOrientation(orientation);
	}
	
	public static boolean getOrientation() {
		return QMOrientation.getOrientation();
	}
	
	public static void uploadScanInfo() {
		UserInfo2 info = UserMgr.getInstance().getSession();
		String str = null == info || null == info.getAccountId() ? "" : info.getAccountId();
		TrackMgr.getInstance().reportScanInfo(context, str, null);
	}
	
	public static void destroySDK(Activity activity) {
		// new Handler(callback) binds to the calling thread's Looper, so this overload must be
		// called on a thread that has one; outcomes then reach DestroySdkCallback and go out as
		// broadcasts.
		destroySDK(activity, new Handler(new DestroySdkCallback(activity)));
	}
	
	public static void destroySDK(Activity activity, Handler handler2) {
		Log.i("QMSdkPluginAPI", "destroySDK");
		
		// Three paths. If showByKey reports that it showed the exit notice, 501 is sent at once.
		// Else, if a screenshot post is pending, the user center opens its send_post dialog and
		// 501 is sent. Otherwise a yes/no exit dialog lets ConfirmClickListener send 500 or
		// CancelClickListener send 501.
		if (!PluginManager.getInstance().showByKey("exitNotice")) {
			if(GlobalScreenShot.isNeedSendPost(context)){
				Intent i = new Intent(context, UserCenterActivity.class);
				i.putExtra("ARGUMENT_OPEN_DLG", "send_post");
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(i);
				handler2.sendEmptyMessage(501);
			} else{
				AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
				dialog.setTitle("游戏退出").setMessage("确认要退出本游戏吗？")
				      .setPositiveButton("是", new ConfirmClickListener(handler2, activity))
				      .setNegativeButton("否", new CancelClickListener(handler2));
				dialog.show();
			}
		} else {
			handler2.sendEmptyMessage(501);
		}
	}
	
	public static void setUsrDefScreenShot(boolean 	isShowCom){
		GlobalScreenShot.setUsrDefScreenShot(isShowCom);
	}
}
