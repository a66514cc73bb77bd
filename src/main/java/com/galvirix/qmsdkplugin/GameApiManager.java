/*
 * Sends SDK requests to one server endpoint through a shared Volley queue, and keeps the logged-in
 * user and token in a lazily created singleton. Each request method follows the same path:
 * OrderUtils builds an OrderInfo, buildParams flattens it into the JSON body, any queued request
 * tagged with the same channel is cancelled, and per-call listener objects report back through the
 * IPluginResponse callback. attach must run before any request, because the context it stores
 * feeds OrderUtils and RequestQueueManager.
 */
package com.galvirix.qmsdkplugin;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galvirix.qmsdkplugin.util.OrderUtils;
import com.galvirix.qmsdkplugin.util.ParamUtils;
import com.galvirix.qmsdkplugin.util.RequestQueueManager;
import com.galvirix.qmsdkplugin.model.AuthParams;
import com.galvirix.qmsdkplugin.model.GameRole;
import com.galvirix.qmsdkplugin.model.OrderInfo;
import com.galvirix.qmsdkplugin.model.OrderParams;
import com.galvirix.qmsdkplugin.model.PayParams;
import com.galvirix.qmsdkplugin.model.RoleSummary;
import com.galvirix.qmsdkplugin.iface.IPluginResponse;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 提交行为数据
 * 
 */
public class GameApiManager {

	/**
	 * Created on the first getInstance call and kept for the life of the process.
	 */
	private static GameApiManager instance;

	Context context;

	private String token;
	
	private OrderParams userInfo;
	
	public final static int TYPE_NORMAL = 0;
	public final static int TYPE_QUICK = 1;
	
	public final static int STATUS_IDLE = 0;
	public final static int STATUS_ACTIVE = 1;

	public static GameApiManager getInstance() {
		if (instance == null) {
			instance = new GameApiManager();
		}
		return instance;
	}

	private GameApiManager() {
	}

	public void attach(Context context) {
		// Keeping the application context rather than the caller's context stops the singleton
		// from holding on to a finished activity.
		this.context = context.getApplicationContext();
	}

	public void submitAction(int status, AuthParams param, IPluginResponse<RoleSummary> callback) {
		// In every request method a null callback makes the call a silent no-op: nothing is built
		// or sent.
		if (callback == null) {
			return;
		}

		OrderInfo orderInfo = OrderUtils.buildOrderInfo(context, status, param);
		// When the order data can't be built, the error goes to the callback at once, before any
		// network work.
		if (orderInfo == null) {
			callback.onResponse(ResultCode.PACKET_DATA_ERROR_CODE, ResultCode.PACKET_DATA_ERROR_MESSAGE, null);
			return;			
		}

		// Any earlier request queued with this channel tag is cancelled, so if the same action is
		// called twice quickly only the newest call gets a reply.
		RequestQueueManager.getQueue(context).cancelAll(orderInfo.getChannel());

		SuccessListener listener = new SuccessListener(this, callback, status);

		ErrorListener errorListener = new ErrorListener(this, callback);

		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, 
				ParamUtils.buildUrl("http://web.sdkserver.example/sdk/cnt.htm"), 
				new JSONObject(buildParams(orderInfo)) ,
				listener, errorListener);
		// The tag must match the channel used in cancelAll above, or a later call for the same
		// action would not cancel this one.
		request.setTag(orderInfo.getChannel());

		RequestQueueManager.getQueue(context).add(request);
	}

	public void submitOrder(PayParams param, IPluginResponse<RoleSummary> callback) {
		if (callback == null) {
			return;
		}

		OrderInfo orderInfo = OrderUtils.buildOrderInfo(context, param);
		if (orderInfo == null) {
			callback.onResponse(ResultCode.PACKET_DATA_ERROR_CODE, ResultCode.PACKET_DATA_ERROR_MESSAGE, null);
			return;			
		}

		RequestQueueManager.getQueue(context)	.cancelAll(orderInfo.getChannel());

		OrderSuccessListener listener = new OrderSuccessListener(this, callback);

		OrderErrorListener errorListener = new OrderErrorListener(this, callback);

		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, 
				ParamUtils.buildUrl("http://web.sdkserver.example/sdk/cnt.htm"), 
				new JSONObject(buildParams(orderInfo)) , 
				listener, errorListener);
		request.setTag(orderInfo.getChannel());

		// The response is neither stored in nor served from Volley's cache, so each order
		// submission reaches the server.
		request.setShouldCache(false);
		RequestQueueManager.getQueue(context).add(request);
	}

	public void fetchUserInfo(int status, GameRole param, IPluginResponse<OrderParams> callback) {
		if (callback == null) {
			return;
		}

		OrderInfo orderInfo = OrderUtils.buildOrderInfo(context, status, param);
		if (orderInfo == null) {
			callback.onResponse(ResultCode.PACKET_DATA_ERROR_CODE, ResultCode.PACKET_DATA_ERROR_MESSAGE, null);
			return;			
		}

		RequestQueueManager.getQueue(context).cancelAll(orderInfo.getChannel());

		// Besides status, the success listener also keeps the role data passed in.
		UserInfoSuccessListener listener = new UserInfoSuccessListener(this, callback, status, param);

		UserInfoErrorListener errorListener = new UserInfoErrorListener(this, callback);

		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, 
				ParamUtils.buildUrl("http://web.sdkserver.example/sdk/cnt.htm"), 
				new JSONObject(buildParams(orderInfo)) ,
				listener, errorListener);
		request.setTag(orderInfo.getChannel());

		RequestQueueManager.getQueue(context).add(request);
	}
	
	// 取消自动登录请求
	public void autoLogin() {
		// Only cancels queued requests tagged "autologin"; it sends no login request of its own.
		RequestQueueManager.getQueue(context).cancelAll("autologin");
    }

	public void loginWithKey(String authKey, IPluginResponse<OrderParams> callback) {
		if (callback == null) {
			return;
		}

		OrderInfo orderInfo = OrderUtils.buildLoginOrderInfo(context, authKey);
		if (orderInfo == null) {
			callback.onResponse(ResultCode.PACKET_DATA_ERROR_CODE, ResultCode.PACKET_DATA_ERROR_MESSAGE, null);
			return;			
		}

		RequestQueueManager.getQueue(context).cancelAll(orderInfo.getChannel());

		LoginSuccessListener listener = new LoginSuccessListener(this, callback);

		LoginErrorListener errorListener = new LoginErrorListener(this, callback);

		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, 
				ParamUtils.buildUrl("http://web.sdkserver.example/sdk/cnt.htm"), 
				new JSONObject(buildParams(orderInfo)) ,
				listener, errorListener);
		request.setTag(orderInfo.getChannel());

		request.setShouldCache(false);
		RequestQueueManager.getQueue(context).add(request);
	}
	
	public void requestStringResult(String action, IPluginResponse<String> callback) {
		if (callback == null) {
			return;
		}

		OrderInfo orderInfo = OrderUtils.buildStringOrderInfo(context, action);
		if (orderInfo == null) {
			callback.onResponse(ResultCode.PACKET_DATA_ERROR_CODE, ResultCode.PACKET_DATA_ERROR_MESSAGE, null);
			return;			
		}

		RequestQueueManager.getQueue(context).cancelAll(orderInfo.getChannel());

		StringSuccessListener listener = new StringSuccessListener(this, callback);

		StringErrorListener errorListener = new StringErrorListener(this, callback);

		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, 
				ParamUtils.buildUrl("http://web.sdkserver.example/sdk/cnt.htm"), 
				new JSONObject(buildParams(orderInfo)) ,
				listener, errorListener);
		request.setTag(orderInfo.getChannel());

		RequestQueueManager.getQueue(context).add(request);
	}
	
	public boolean isLoggedIn() {
		// Login state is only whether a user record is set; setUserInfo(null) makes this false.
		return userInfo != null;
	}
	
	public void setUserInfo(OrderParams userInfo) {
		this.userInfo = userInfo;
	}
	
	public OrderParams getUserInfo() {
		return userInfo;
	}
	
	/**
	 * The token kept here is not what requests send: devCode comes from each OrderInfo.
	 */
	public void setToken(String token) {
		this.token = token;
	}
	
	public String getToken() {
		return token;
	}

	/**
	 * Maps OrderInfo fields onto the server's parameter names: id from the timestamp, ver from the
	 * name, devCode from the token, actionId from the channel, data from the remark, and sign from
	 * the signature. For example, a timestamp of 1700000000 is sent as the string "1700000000"
	 * under id.
	 */
	private Map<String, String> buildParams(OrderInfo orderInfo) {
		Map<String, String> params = new HashMap<String, String>();

		params.put("id", String.valueOf(orderInfo.getTimestamp()));
		params.put("ver", orderInfo.getName());
		params.put("devCode", orderInfo.getToken());
		params.put("actionId", orderInfo.getChannel());
		params.put("data", orderInfo.getRemark());
		params.put("sign", orderInfo.getSign());

		return params;
	}
}
