/*
 * Handles the reply to a head change in the same way as the other listeners in this package. The
 * outer "data" string goes through CryptoUtil.decrypt, the result is parsed as JSON, and the
 * "state" code and message go to the callback. Unlike the bind check and password listeners, it
 * never reads the inner "data" object.
 */
package com.galvirix.qmsdkplugin;

import com.android.volley.Response;
import com.galvirix.qmsdkplugin.a.CryptoUtil;
import com.galvirix.qmsdkplugin.a.LogUtil;
import com.galvirix.qmsdkplugin.a.RequestFactory;
import com.galvirix.qmsdkplugin.iface.IPluginResponse;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class ModifyHeadListener implements Response.Listener<JSONObject> {

	/**
	 * 调用者引用
	 */
	final UserCenter plugin;

	/**
	 * 回调接口
	 */
	final IPluginResponse callback;

	ModifyHeadListener(UserCenter plugin, IPluginResponse callback) {
		this.plugin = plugin;
		this.callback = callback;
	}

	@Override
	public void onResponse(JSONObject response) {
		if (response == null) {
			callback.onResponse(1030, "报文数据错误", null);
		} else {
			try {
				String data = response.optString("data");
				String decode = CryptoUtil.decrypt(RequestFactory.getSecretKey(plugin.context).getBytes(), data.getBytes("UTF8"));
				LogUtil.d("modifyhead", "decode=" + decode);

				JSONTokener jsonTokener = new JSONTokener(decode);
				JSONObject resJson = (JSONObject) jsonTokener.nextValue();
				if (resJson == null) {
					callback.onResponse(1030, "报文数据错误", null);
				} else {
					JSONObject resState = resJson.optJSONObject("state");
					if (resState == null) {
						callback.onResponse(1030, "报文数据错误", null);
					} else {
						int code = resState.optInt("code");
						String msg = resState.optString("msg");
						// Every parsed state reports an empty string payload, whether it succeeded
						// or failed. A null payload comes only from the 1030 paths.
						callback.onResponse(code, msg, "");
					}
				}
			} catch (JSONException e) {
				// The exception text is appended to the message, so the caller can see why parsing
				// failed while the code stays 1030.
				callback.onResponse(1030, "报文数据错误" + e.toString(), null);
			} catch (UnsupportedEncodingException e) {
				callback.onResponse(1030, "报文数据错误" + e.toString(), null);
			}
		}
	}
}
