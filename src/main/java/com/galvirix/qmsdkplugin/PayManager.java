/*
 * Singleton that sends the SDK's payment calls as Volley JSON POSTs to one endpoint: creating a
 * payment, listing pay ways, querying an order and polling an order. Each public method follows
 * the same path. RequestFactory builds RequestParams2 from the stored context, and buildParams
 * flattens them into the request body. Pending requests tagged with the same actionId are
 * cancelled, and the reply goes to a listener class that decrypts and parses it into the caller's
 * callback. Requests use the context from the latest setContext, and the listeners read that field
 * again on reply to fetch the decryption key.
 */
package com.galvirix.qmsdkplugin;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galvirix.qmsdkplugin.model.ExtDataParams;
import com.galvirix.qmsdkplugin.bean.OrderQueryResult;
import com.galvirix.qmsdkplugin.model.PayBillParams;
import com.galvirix.qmsdkplugin.model.PayNotifyParams;
import com.galvirix.qmsdkplugin.model.PayParams;
import com.galvirix.qmsdkplugin.bean.PayResult;
import com.galvirix.qmsdkplugin.bean.PayWay;
import com.galvirix.qmsdkplugin.model.RequestParams2;
import com.galvirix.qmsdkplugin.iface.IPluginResponse;
import com.galvirix.qmsdkplugin.a.DataUtil;
import com.galvirix.qmsdkplugin.a.RequestFactory;
import com.galvirix.qmsdkplugin.a.RequestQueueHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 支付管理
 */
public class PayManager {

	public static final int STATUS_NORMAL = 0;
	public static final int STATUS_WAITING = 100;
	public static final int STATUS_DONE = 200;

	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static PayManager instance;
	/**
	 * Package-visible so the listener classes can read it to obtain the secret key.
	 */
	Context context;

	public static PayManager getInstance() {
		if (instance == null) {
			instance = new PayManager();
		}
		return instance;
	}

	private PayManager() {

	}

	public void setContext(Context c) {
		context = c;
	}

	public void pay(PayParams payParams, PayBillParams payBillParams,
			final IPluginResponse<PayResult> callback) {
		// With no callback the request is not sent at all, since there would be nowhere to deliver
		// the result.
		if (callback == null)
			return;
		final RequestParams2 params = RequestFactory.buildPayRequest(context,
				payParams, payBillParams);
		// A null from the factory is reported to the callback at once, before any network work, as
		// code 1030.
		if (params == null) {
			callback.onResponse(1030, "报文数据错误", null);
			return;
		}
		// Cancelling by tag drops any unfinished request for the same action, so only the newest
		// call's callback hears back. Volley delivers nothing to cancelled requests.
		if (params.getActionId() != null) {
			RequestQueueHolder.getQueue(context).cancelAll(params.getActionId());
		}
		Response.Listener<JSONObject> listener = new PayOrderListener(PayManager.this,
				callback);
		Response.ErrorListener error = new PayErrorListener(PayManager.this, callback);
		JsonObjectRequest q = new JsonObjectRequest(Request.Method.POST, DataUtil.buildUrl("http://web.gamesdk.example/sdk/cnt.htm"),
				new JSONObject(this.buildParams(params)), listener, error);
		// The tag must equal the actionId passed to cancelAll so that a later call of the same
		// action can cancel this request.
		q.setTag(params.getActionId());
		RequestQueueHolder.getQueue(context).add(q);
	}

	public void getPayWays(String ofId, PayBillParams payBillParams,
			ExtDataParams exParams,
			final IPluginResponse<List<PayWay>> callback) {
		if (callback == null)
			return;
		final RequestParams2 params = RequestFactory.buildQueryPayWayRequest(
				context, ofId, payBillParams, exParams);
		if (params == null) {
			callback.onResponse(1030, "报文数据错误", null);
			return;
		}
		RequestQueueHolder.getQueue(context).cancelAll(params.getActionId());
		Response.Listener<JSONObject> listener = new PayWaysListener(PayManager.this,
				callback);
		Response.ErrorListener error = new PayWaysErrorListener(PayManager.this, callback);
		JsonObjectRequest q = new JsonObjectRequest(
				Request.Method.POST,
                DataUtil.buildUrl("http://web.gamesdk.example/sdk/cnt.htm"),
				new JSONObject(this.buildParams(params)), listener, error);
		q.setTag(params.getActionId());
		RequestQueueHolder.getQueue(context).add(q);
	}

	public void queryOrder(PayNotifyParams params, PayBillParams pay,
			final IPluginResponse<OrderQueryResult> callback) {
		if (callback == null)
			return;
		final RequestParams2 params2 = RequestFactory.buildNotifyPayRequest(
				context, params, pay);
		if (params2 == null) {
			callback.onResponse(1030, "报文数据错误", null);
			return;
		}
		RequestQueueHolder.getQueue(context).cancelAll(params2.getActionId());
		Response.Listener<JSONObject> listener = new OrderQueryListener(PayManager.this,
				callback);
		Response.ErrorListener error = new OrderQueryErrorListener(PayManager.this, callback);
		JsonObjectRequest q = new JsonObjectRequest(Request.Method.POST, DataUtil.buildUrl("http://web.gamesdk.example/sdk/cnt.htm"),
				new JSONObject(this.buildParams(params2)), listener, error);
		q.setTag(params2.getActionId());
		RequestQueueHolder.getQueue(context).add(q);
	}

	public void pollOrder(PayNotifyParams params,
			final IPluginResponse<OrderQueryResult> callback) {
		if (callback == null)
			return;
		// The request is built by buildQueryPayRetRequest, unlike queryOrder's
		// buildNotifyPayRequest, but both replies parse into OrderQueryResult.
		final RequestParams2 params2 = RequestFactory.buildQueryPayRetRequest(
				context, params);
		if (params2 == null) {
			callback.onResponse(1030, "报文数据错误", null);
			return;
		}
		RequestQueueHolder.getQueue(context).cancelAll(params2.getActionId());
		Response.Listener<JSONObject> listener = new OrderPollListener(PayManager.this,
				callback);
		Response.ErrorListener error = new OrderPollErrorListener(PayManager.this, callback);
		JsonObjectRequest q = new JsonObjectRequest(Request.Method.POST, DataUtil.buildUrl("http://web.gamesdk.example/sdk/cnt.htm"),
				new JSONObject(this.buildParams(params2)), listener, error);
		q.setTag(params2.getActionId());
		RequestQueueHolder.getQueue(context).add(q);
	}

	/**
	 * Copies the six wire fields of RequestParams2 into the string map that becomes the JSON
	 * request body.
	 */
	private Map<String, String> buildParams(RequestParams2 params) {
		Map<String, String> params2 = new HashMap<>();
		// The id is made a string by concatenation, e.g. 42 becomes "42", because the map holds
		// only strings.
		params2.put("id", params.getId() + "");
		params2.put("ver", params.getVer());
		params2.put("devCode", params.getDevCode());
		params2.put("actionId", params.getActionId());
		params2.put("data", params.getData());
		params2.put("sign", params.getSign());
		return params2;
	}
}
