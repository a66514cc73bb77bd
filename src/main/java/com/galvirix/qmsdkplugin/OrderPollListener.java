/*
 * Handles the server reply to PayManager.pollOrder and turns it into an OrderQueryResult for the
 * caller's callback. The reply's data string is decrypted with the key RequestFactory gets from
 * the manager's context, then parsed as JSON. Its state code and msg are passed on unchanged with
 * the result. If any step finds a malformed message, the callback instead gets code 1030, the
 * fixed error text and a null result.
 */
package com.galvirix.qmsdkplugin;

import android.text.TextUtils;

import com.android.volley.Response;
import com.galvirix.qmsdkplugin.bean.OrderQueryResult;
import com.galvirix.qmsdkplugin.iface.IPluginResponse;
import com.galvirix.qmsdkplugin.a.CryptoUtil;
import com.galvirix.qmsdkplugin.a.LogUtil;
import com.galvirix.qmsdkplugin.a.RequestFactory;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class OrderPollListener implements Response.Listener<JSONObject> {

	final IPluginResponse<OrderQueryResult> callback;
	final PayManager manager;

	OrderPollListener(PayManager m, IPluginResponse<OrderQueryResult> l) {
		manager = m;
		callback = l;
	}

	@Override
	public void onResponse(JSONObject response) {
		if (response == null) {
			callback.onResponse(1030, "报文数据错误", null);
			return;
		}
		try {
			// A reply with no data field throws JSONException here, which is reported as 1030 with
			// the exception text appended.
			String data = response.getString("data");
			String finalData = CryptoUtil.decrypt(RequestFactory
					.getSecretKey(manager.context).getBytes(),
					data.getBytes("UTF8"));
			LogUtil.debug("regfast", "decode=" + finalData);
			if (TextUtils.isEmpty(finalData)) {
				callback.onResponse(1030, "报文数据错误", null);
				return;
			} else {
				JSONObject json = (JSONObject) new JSONTokener(finalData).nextValue();
				if (json == null) {
					callback.onResponse(1030,
							"报文数据错误", null);
					return;
				}
				JSONObject st = json.optJSONObject("state");
				if (st == null) {
					callback.onResponse(1030, "报文数据错误", null);
					return;
				}
				int code = st.optInt("code");
				String msg = st.optString("msg");
				// When state is present but there is no data object, the server's own code and msg
				// are still forwarded, with a null result.
				json = json.optJSONObject("data");
				if (json == null) {
					callback.onResponse(code, msg, null);
					return;
				}
				String orderId = json.optString("qmOrderId");
				int success = json.optInt("successFlag");
				String payTime = json.optString("payTime");
				// Absent fields take org.json defaults: empty strings, successFlag 0 and payFee
				// NaN.
				double fee = json.optDouble("payFee");
				OrderQueryResult result = new OrderQueryResult(orderId, success,
						payTime, fee);
				callback.onResponse(code, msg, result);
			}
		} catch (JSONException e) {
			callback.onResponse(1030, "报文数据错误"
					+ e.toString(), null);
		} catch (UnsupportedEncodingException e) {
			callback.onResponse(1030, "报文数据错误"
					+ e.toString(), null);
		}
	}
}
