/*
 * Serves as the process-wide entry point for account-centre requests. Each public request method
 * asks RequestFactory for signed parameters, cancels any pending request with the same action id,
 * and posts the parameters as a JSON body through the shared Volley queue. The reply goes to a
 * listener class that decrypts and parses it and calls the caller's IPluginResponse; the icon
 * listener also writes the fetched list back into the icons field. setContext must run before any
 * request, since every method passes the stored context to RequestFactory and RequestQueueHolder.
 */
package com.galvirix.qmsdkplugin;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galvirix.qmsdkplugin.iface.IPluginResponse;
import com.galvirix.qmsdkplugin.model.BindConfirmParams;
import com.galvirix.qmsdkplugin.model.BindParams;
import com.galvirix.qmsdkplugin.model.IconInfo;
import com.galvirix.qmsdkplugin.model.ModifyHeadParams;
import com.galvirix.qmsdkplugin.model.ModifyNicknameParams;
import com.galvirix.qmsdkplugin.model.ModifyPwdParams;
import com.galvirix.qmsdkplugin.model.PayRecord;
import com.galvirix.qmsdkplugin.model.PayRecordParams;
import com.galvirix.qmsdkplugin.model.RequestParams2;
import com.galvirix.qmsdkplugin.a.DataUtil;
import com.galvirix.qmsdkplugin.a.RequestFactory;
import com.galvirix.qmsdkplugin.a.RequestQueueHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UserCenter {

    private static final String TAG = "QMUserCenter";

    /**
     * Created on the first getInstance call and reused from then on.
     */
    private static UserCenter instance = null;

    public static UserCenter getInstance() {
        if (instance == null) {
            instance = new UserCenter();
        }
        return instance;
    }

    /**
     * The application context stored by setContext. Listeners reach it through their owner to look
     * up the decryption key.
     */
    Context context;
    /**
     * Holds the list last stored by IconListListener; it starts as null.
     */
    List<IconInfo> icons;

    public void setContext(Context cxt) {
        // Keeping the application context rather than the one passed in stops this long-lived
        // singleton from holding on to an Activity.
        context = cxt.getApplicationContext();
    }

    public void queryIcons(final IPluginResponse<List<IconInfo>> callback) {
        // A null callback returns at once and sends nothing, since there would be nowhere to
        // deliver the result. Every request method here starts this way.
        if (callback == null) {
            return;
        }

        final RequestParams2 requestParams = RequestFactory.buildQueryFloatIcoRequest(context);

        // A null from RequestFactory is reported immediately as code 1030, and no request is
        // queued.
        if (requestParams == null) {
            callback.onResponse(1030, "报文数据错误", null);
        } else {
            // The new request is tagged with the same action id, so cancelling by that id first
            // means only the most recent query of each kind can still deliver. A cancelled Volley
            // request calls neither listener.
            RequestQueueHolder.getQueue(context).cancelAll(requestParams.getActionId());

            Response.Listener<JSONObject> responseListener = new IconListListener(this, callback);

            Response.ErrorListener errorListener = new IconListErrorListener(this, callback);

            Map<String, String> params = buildParams(requestParams);

            // The map is wrapped in a JSONObject, so the fields travel as a JSON body rather than
            // as form parameters.
            JsonObjectRequest req =
                    new JsonObjectRequest(Request.Method.POST,
                            DataUtil.buildUrl("http://web.sdkplatform.example/sdk/cnt.htm"), new JSONObject(params),
                            responseListener, errorListener);
            req.setTag(requestParams.getActionId());
            // Among these methods only the icon query turns off Volley's response cache, so every
            // icon query reaches the server.
            req.setShouldCache(false);
            RequestQueueHolder.getQueue(context).add(req);
        }

    }

    public void modifyNickname(ModifyNicknameParams nicknameParams,
                                     final IPluginResponse<String> callback) {
        if (callback == null) {
            return;
        }

        final RequestParams2 requestParams = RequestFactory.buildModifyNicknameRequest(context, nicknameParams);

        if (requestParams == null) {
            callback.onResponse(1030, "报文数据错误", null);
        } else {
            RequestQueueHolder.getQueue(context).cancelAll(requestParams.getActionId());

            // Unlike the head and password calls, this one also hands its parameters to the
            // listener.
            Response.Listener<JSONObject> responseListener = new ModifyNicknameListener(this, callback, nicknameParams);

            Response.ErrorListener errorListener = new ModifyNicknameErrorListener(this, callback);

            Map<String, String> params = buildParams(requestParams);

            JsonObjectRequest req =
                    new JsonObjectRequest(Request.Method.POST,
                            DataUtil.buildUrl("http://web.sdkplatform.example/sdk/cnt.htm"), new JSONObject(params),
                            responseListener, errorListener);
            req.setTag(requestParams.getActionId());
            RequestQueueHolder.getQueue(context).add(req);
        }

    }

    public void modifyHead(ModifyHeadParams headParams,
                                     final IPluginResponse<String> callback) {
        if (callback == null) {
            return;
        }

        final RequestParams2 requestParams = RequestFactory.buildModifyHeadRequest(context, headParams);

        if (requestParams == null) {
            callback.onResponse(1030, "报文数据错误", null);
        } else {
            RequestQueueHolder.getQueue(context).cancelAll(requestParams.getActionId());

            Response.Listener<JSONObject> responseListener = new ModifyHeadListener(this, callback);

            Response.ErrorListener errorListener = new ModifyHeadErrorListener(this, callback);

            Map<String, String> params = buildParams(requestParams);

            JsonObjectRequest req =
                    new JsonObjectRequest(Request.Method.POST,
                            DataUtil.buildUrl("http://web.sdkplatform.example/sdk/cnt.htm"), new JSONObject(params),
                            responseListener, errorListener);
            req.setTag(requestParams.getActionId());
            RequestQueueHolder.getQueue(context).add(req);
        }

    }

    public void modifyPassword(ModifyPwdParams pwdParams,
                                     final IPluginResponse<String> callback) {
        if (callback == null) {
            return;
        }

        final RequestParams2 requestParams = RequestFactory.buildModifyPwdRequest(context, pwdParams);

        if (requestParams == null) {
            callback.onResponse(1030, "报文数据错误", null);
        } else {
            RequestQueueHolder.getQueue(context).cancelAll(requestParams.getActionId());

            Response.Listener<JSONObject> responseListener = new ModifyPwdListener(this, callback);

            Response.ErrorListener errorListener = new ModifyPwdErrorListener(this, callback);

            Map<String, String> params = buildParams(requestParams);

            JsonObjectRequest req =
                    new JsonObjectRequest(Request.Method.POST,
                            DataUtil.buildUrl("http://web.sdkplatform.example/sdk/cnt.htm"), new JSONObject(params),
                            responseListener, errorListener);
            req.setTag(requestParams.getActionId());
            RequestQueueHolder.getQueue(context).add(req);
        }

    }

    /**
     * Sends the bind check built by buildBindChkRequest. Its reply is handled by
     * BindCheckListener2, not by BindCheckListener, which serves checkBind.
     */
    public void sendBindRequest(BindParams params,
                                final IPluginResponse<String> callback) {
        if (callback == null) {
            return;
        }


        final RequestParams2 requestParams = RequestFactory.buildBindChkRequest(context, params);

        if (requestParams == null) {
            callback.onResponse(1030, "报文数据错误", null);
        } else {
            RequestQueueHolder.getQueue(context).cancelAll(requestParams.getActionId());

            Response.Listener<JSONObject> responseListener = new BindCheckListener2(this, callback);

            Response.ErrorListener errorListener = new BindCheckErrorListener2(this, callback);

            Map<String, String> bindParams = buildParams(requestParams);

            JsonObjectRequest req =
                    new JsonObjectRequest(Request.Method.POST,
                            DataUtil.buildUrl("http://web.sdkplatform.example/sdk/cnt.htm"), new JSONObject(bindParams),
                            responseListener, errorListener);
            req.setTag(requestParams.getActionId());
            RequestQueueHolder.getQueue(context).add(req);
        }

    }

    /**
     * Sends the bind confirmation. Its reply goes to BindCheckListener, which passes on only the
     * state code and message, with an empty-string result.
     */
    public void checkBind(BindConfirmParams params,
                                final IPluginResponse<String> callback) {
        if (callback == null) {
            return;
        }


        final RequestParams2 requestParams = RequestFactory.buildBindConfirmRequest(this.context, params);

        if (requestParams == null) {
            callback.onResponse(1030, "报文数据错误", null);
        } else {
            RequestQueueHolder.getQueue(this.context).cancelAll(requestParams.getActionId());

            Response.Listener<JSONObject> responseListener = new BindCheckListener(this, callback);

            Response.ErrorListener errorListener = new BindCheckErrorListener(this, callback);

            Map<String, String> checkParams = buildParams(requestParams);

            JsonObjectRequest req =
                    new JsonObjectRequest(Request.Method.POST,
                            DataUtil.buildUrl("http://web.sdkplatform.example/sdk/cnt.htm"), new JSONObject(checkParams),
                            responseListener, errorListener);
            req.setTag(requestParams.getActionId());
            RequestQueueHolder.getQueue(this.context).add(req);
        }
    }

    /**
     * The resulting record list reaches only the callback; unlike icons, it is not kept in this
     * object.
     */
    public void queryPayRecords(PayRecordParams params,
                                final IPluginResponse<List<PayRecord>> callback) {
        if (callback == null) {
            return;
        }

        final RequestParams2 requestParams = RequestFactory.buildQueryPayRecordRequest(context, params);

        if (requestParams == null) {
            callback.onResponse(1030, "报文数据错误", null);
        } else {
            RequestQueueHolder.getQueue(context).cancelAll(requestParams.getActionId());

            Response.Listener<JSONObject> responseListener = new PayRecordListener(this, callback);

            Response.ErrorListener errorListener = new PayRecordErrorListener(this, callback);

            Map<String, String> checkParams = buildParams(requestParams);

            JsonObjectRequest req =
                    new JsonObjectRequest(Request.Method.POST,
                            DataUtil.buildUrl("http://web.sdkplatform.example/sdk/cnt.htm"), new JSONObject(checkParams),
                            responseListener, errorListener);
            req.setTag(requestParams.getActionId());
            RequestQueueHolder.getQueue(context).add(req);
        }
    }

    /**
     * Copies the six fields of a RequestParams2 into the map that becomes the POST body. The
     * numeric id is turned into text with String.valueOf, so id 42 is sent as "42". Every request
     * method here uses this, so a field added here reaches all of them.
     */
    private Map<String, String> buildParams(RequestParams2 requestParams) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(requestParams.getId()));
        params.put("ver", requestParams.getVer());
        params.put("devCode", requestParams.getDevCode());
        params.put("actionId", requestParams.getActionId());
        params.put("data", requestParams.getData());
        params.put("sign", requestParams.getSign());
        return params;
    }

    /**
     * Returns the list cached by the last icon query that parsed fully, or null if none has. It is
     * the same list object that was given to that query's callback.
     */
    public List<IconInfo> getIcons() {
        return icons;
    }
}
