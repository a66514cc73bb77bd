/*
 * Exposes a bridge object to a WebView's JavaScript. Getters return device, game and SDK
 * configuration as JSON text, or an empty string when data is missing. Login, logout, account
 * switch and payment are queued as tasks through MainThreadHelper and answer the page later
 * through a named JavaScript callback. The context and WebView are shared with those tasks and
 * with JsCallbackHandler, which reads webView to call back.
 */
package com.galvirix.qmsdkplugin.logic.js;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.galvirix.datalib.encrypt.ProtocolHelper;
import com.galvirix.datalib.encrypt.model.DeviceInfo;
import com.galvirix.datalib.encrypt.model.GameConfig;
import com.galvirix.datalib.encrypt.model.GameInfo;
import com.galvirix.datalib.util.MainThreadHelper;
import com.galvirix.qmsdkplugin.PluginAPI;
import com.galvirix.qmsdkplugin.logic.ItemAction;
import com.galvirix.qmsdkplugin.logic.PluginManager;
import com.galvirix.qmsdkplugin.model.NoticeDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class QuanMinJsInterface {

    /**
     * Package-visible so the task classes can pass it to PluginAPI.
     */
    Context context;
    /**
     * Read by JsCallbackHandler; when null, callbacks to the page are skipped.
     */
    WebView webView;

    public QuanMinJsInterface(Context ctx, WebView web) {
        context = ctx;
        webView = web;
    }

    @JavascriptInterface
    public String getDevInfo() {
        // The page gets an empty string when the device info or its JSON is null.
        String jsonString = "";
        DeviceInfo info = ProtocolHelper.getDeviceInfo(context);
        if (info != null) {
            JSONObject jsonObj = info.toJson();
            if (jsonObj != null) {
                jsonString = jsonObj.toString();
            }
        }
        return jsonString;
    }

    @JavascriptInterface
    public String getGameInfo() {
        // Same empty-string fallback as getDevInfo, for game info.
        String jsonString = "";
        GameInfo info = ProtocolHelper.getGameInfo(context);
        if (info != null) {
            JSONObject jsonObj = info.toJson();
            if (jsonObj != null) {
                jsonString = jsonObj.toString();
            }
        }
        return jsonString;
    }

    @JavascriptInterface
    public String getSdkParam() {
        // If putConfigInto throws, the empty string is returned, never a partial object.
        String jsonString = "";
        JSONObject jsonObj = new JSONObject();
        try {
            GameConfig.putConfigInto(context, jsonObj);
            jsonString = jsonObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonString;
    }

    /**
     * Calls from JavaScript arrive on a WebView background thread, so the work is handed to
     * MainThreadHelper and this returns before login finishes.
     */
    @JavascriptInterface
    public void login(final String callbackName, final String callbackArg) {
        Runnable task = new LoginTask(this, callbackName, callbackArg);
        MainThreadHelper.runOnMainThread(task);
    }

    @JavascriptInterface
    public void logout(final String callbackName, final String callbackArg) {
        Runnable task = new LogoutTask(this, callbackName, callbackArg);
        MainThreadHelper.runOnMainThread(task);
    }

    @JavascriptInterface
    public void switchAccount(final String callbackName, final String callbackArg) {
        Runnable task = new SwitchAccountTask(this, callbackName, callbackArg);
        MainThreadHelper.runOnMainThread(task);
    }

    /**
     * jsonList is the bill JSON; it reaches PayJsTask unchanged, even when it is not valid JSON.
     */
    @JavascriptInterface
    public void pay(final String jsonList, final String callbackName, final String callbackArg) {
        Runnable task = new PayJsTask(this, jsonList, callbackName, callbackArg);
        MainThreadHelper.runOnMainThread(task);
    }

    /**
     * Unlike the account calls, this runs directly on the calling thread and returns PluginAPI's
     * result to the page.
     */
    @JavascriptInterface
    public boolean openUserCenter(String param) {
        return PluginAPI.openUserCenter(context, param);
    }

    @JavascriptInterface
    public void payResult(int resultCode, String billNo) {
    }

    @JavascriptInterface
    public void noticeDialog(String jsonString) {
        // Null or empty input is ignored; invalid JSON is only logged.
        if (!TextUtils.isEmpty(jsonString)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(jsonString);
                NoticeDialog info = new NoticeDialog(context, jsonObject);
                PluginManager.getInstance().downloadResources(info);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @JavascriptInterface
    public void userAction(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // The action is built and performed on the calling thread, not posted elsewhere.
            ItemAction action = new ItemAction(context, jsonObject);
            action.perform(context);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
