/*
 * Sends account and registration requests to the SDK server and keeps the signed-in user and token
 * in one lazily created shared instance. Each request method gets a signed envelope from
 * RequestFactory. It then cancels any pending request tagged with the same action id and posts the
 * envelope as a JSON body through RequestQueueHolder's queue. Replies go to listener objects that
 * hold this manager and the caller's callback; the listeners shown here decrypt the reply with a
 * key derived from this manager's context. Every request passes that context on, so setContext is
 * expected to run first.
 */
package com.galvirix.qmsdkplugin;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galvirix.qmsdkplugin.iface.IPluginResponse;
import com.galvirix.qmsdkplugin.model.LoginRequest;
import com.galvirix.qmsdkplugin.model.PhoneCodeRequest;
import com.galvirix.qmsdkplugin.model.RegParams;
import com.galvirix.qmsdkplugin.model.RegisterResult;
import com.galvirix.qmsdkplugin.model.RequestParams2;
import com.galvirix.qmsdkplugin.model.UserInfo3;
import com.galvirix.qmsdkplugin.a.DataUtil;
import com.galvirix.qmsdkplugin.a.RequestFactory;
import com.galvirix.qmsdkplugin.a.RequestQueueHolder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AccountManager {
    /**
     * Type values for registerByParams: RegisterWithTypeListener reads qmId from the decrypted
     * reply for 0, and checkFlag with checkUrl for 1.
     */
    public static final int TYPE_REG_QMID = 0;
    public static final int TYPE_REG_CHECK = 1;

    public static final int STATUS_OK = 0;
    public static final int STATUS_FAIL = 1;

    private static AccountManager instance;

    /**
     * Application context stored by setContext; the request methods here read it, and so do the
     * reply listeners, which derive the decryption key from it.
     */
    Context context;

    /**
     * Signed-in user, set from outside through setUserInfo; isLoggedIn is true exactly when this
     * is non-null.
     */
    private UserInfo3 userInfo;

    private String token;

    /**
     * Creates the single instance on the first call and returns that same object afterwards, so
     * user info and token are shared by every caller.
     */
    public static AccountManager getInstance() {
        if(instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    private AccountManager() {}

    public void setContext(Context context) {
        // Keeps the application context rather than the one passed in, so the long-lived singleton
        // does not hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * With a null callback nothing is built or sent. type goes to RequestFactory and also to
     * RegisterWithTypeListener, which uses it to pick the reply fields.
     */
    public void registerByParams(int type, RegParams loginParams, final IPluginResponse<RegisterResult> callback) {
        if(callback != null) {
            RequestParams2 params = RequestFactory.buildRegRequest(context, type, loginParams);

            // A null envelope from RequestFactory is reported at once as code 1030, with no
            // network call.
            if (params == null) {
                callback.onResponse(1030, "报文数据错误", null);
            } else {
                // Cancels any still-queued request with this action id, so repeated calls leave
                // only the newest one pending; this works because the new request gets the same
                // tag below.
                RequestQueueHolder.getInstance(context).cancelAll(params.getActionId());
                Response.Listener<JSONObject> resp = new RegisterWithTypeListener(this, callback, type);
                RegisterErrorListener errorListener = new RegisterErrorListener(this, callback);

                String url = DataUtil.buildUrl("http://web.gamesdk.example/sdk/cnt.htm");

                // Method 1 is Volley's POST, and the six envelope fields become the JSON body.
                // Unlike regFast, this request leaves caching at Volley's default.
                JsonObjectRequest jsObjRequest =
                        new JsonObjectRequest(1, url, new JSONObject(buildParams(params)), resp, errorListener);

                jsObjRequest.setTag(params.getActionId());

                RequestQueueHolder.getInstance(context).add(jsObjRequest);
            }
        }
    }

    /**
     * 快速注册
     */
    public void regFast(PhoneCodeRequest loginParams, final IPluginResponse<RegisterResult> callback){
        // Builds the envelope from the phone-code request with buildRegTelChkRequest;
        // RegisterListener handles the reply and returns only the qmId.
        if(callback != null) {
            RequestParams2 params = RequestFactory.buildRegTelChkRequest(context, loginParams);

            if(params == null) {
                callback.onResponse(1030, "报文数据错误", null);
            }
            else {
                RequestQueueHolder.getInstance(context).cancelAll(params.getActionId());
                Response.Listener<JSONObject> resp = new RegisterListener(this, callback);
                RegisterErrorListener2 errorListener = new RegisterErrorListener2(this, callback);

                String url = DataUtil.buildUrl("http://web.gamesdk.example/sdk/cnt.htm");

                JsonObjectRequest jsObjRequest =
                        new JsonObjectRequest(1, url, new JSONObject(buildParams(params)), resp, errorListener);

                jsObjRequest.setTag(params.getActionId());
                // The reply is neither stored in nor served from Volley's cache, so each call
                // reaches the server.
                jsObjRequest.setShouldCache(false);

                RequestQueueHolder.getInstance(context).add(jsObjRequest);
            }
        }
    }

    /**
     * Builds the envelope with buildLoginRequest and passes both type and loginParams to
     * RegFastResponseListener; the callback receives a UserInfo3.
     */
    public void registerByType(int type, LoginRequest loginParams, final IPluginResponse<UserInfo3> callback) {
        if(callback != null) {

            RequestParams2 params = RequestFactory.buildLoginRequest(context, type, loginParams);

            if(params == null) {
                callback.onResponse(1030, "报文数据错误", null);
            }
            else {
                RequestQueueHolder.getInstance(context).cancelAll(params.getActionId());
                Response.Listener<JSONObject> resp = new RegFastResponseListener(this, callback, type, loginParams);
                RegisterTypeErrorListener errorListener = new RegisterTypeErrorListener(this, callback);

                String url = DataUtil.buildUrl("http://web.gamesdk.example/sdk/cnt.htm");

                JsonObjectRequest jsObjRequest =
                        new JsonObjectRequest(1, url, new JSONObject(buildParams(params)), resp, errorListener);

                jsObjRequest.setTag(params.getActionId());

                RequestQueueHolder.getInstance(context).add(jsObjRequest);
            }
        }
    }

    /**
     * Only cancels queued requests tagged "autologin"; it sends nothing itself.
     */
    public void autoLogin() {
        RequestQueueHolder.getInstance(context).cancelAll("autologin");
    }

    /**
     * Builds a check request for account with buildChangeChkRequest and sends it uncached;
     * CheckFlagListener handles the reply.
     */
    public void login(String account, final IPluginResponse<UserInfo3> callback) {
        if(callback != null) {
            RequestParams2 params = RequestFactory.buildChangeChkRequest(context, account);

            if(params == null) {
                callback.onResponse(1030, "报文数据错误", null);
            }
            else {
                RequestQueueHolder.getInstance(context).cancelAll(params.getActionId());
                Response.Listener<JSONObject> resp = new CheckFlagListener(this, callback);
                LoginErrorListener2 errorListener = new LoginErrorListener2(this, callback);

                String url = DataUtil.buildUrl("http://web.gamesdk.example/sdk/cnt.htm");

                JsonObjectRequest jsObjRequest =
                        new JsonObjectRequest(1, url, new JSONObject(buildParams(params)), resp, errorListener);

                jsObjRequest.setTag(params.getActionId());
                jsObjRequest.setShouldCache(false);

                RequestQueueHolder.getInstance(context).add(jsObjRequest);
            }

        }
    }

    /**
     * Builds its envelope from qm with buildLogoutRequest; LogoutResponseListener handles the
     * reply, and the callback receives a String result.
     */
    public void getQmId(String qm, final IPluginResponse<String> callback) {
        if(callback != null) {

            RequestParams2 params = RequestFactory.buildLogoutRequest(context, qm);

            if (params == null) {
                callback.onResponse(1030, "报文数据错误", null);
            } else {
                RequestQueueHolder.getInstance(context).cancelAll(params.getActionId());
                Response.Listener<JSONObject> resp = new LogoutResponseListener(this, callback);
                LoginErrorListener errorListener = new LoginErrorListener(this, callback);

                String url = DataUtil.buildUrl("http://web.gamesdk.example/sdk/cnt.htm");

                JsonObjectRequest jsObjRequest =
                        new JsonObjectRequest(1, url, new JSONObject(buildParams(params)), resp, errorListener);

                jsObjRequest.setTag(params.getActionId());

                RequestQueueHolder.getInstance(context).add(jsObjRequest);
            }
        }
    }

    /**
     * 判断是否已登陆
     */
    public boolean isLoggedIn() {
        // Depends only on userInfo, so a token set without user info still counts as logged out.
        return userInfo != null;
    }

    public void setUserInfo(UserInfo3 userInfo) {
        this.userInfo = userInfo;
    }

    public UserInfo3 getUserInfo() {
        return userInfo;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    /**
     * Copies the six envelope fields into string values for the request body; id goes through
     * String.valueOf, so an id of 7 is sent as "7".
     */
    private Map<String, String> buildParams(RequestParams2 params) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", String.valueOf(params.getId()));
        map.put("ver", params.getVer());
        map.put("devCode", params.getDevCode());
        map.put("actionId", params.getActionId());
        map.put("data", params.getData());
        map.put("sign", params.getSign());

        return map;
    }
}
