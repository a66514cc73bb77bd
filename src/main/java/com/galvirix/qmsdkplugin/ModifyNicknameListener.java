/*
 * Handles the reply to a nickname change. After CryptoUtil.decrypt and JSON parsing of the outer
 * "data" string, it reads the "state" code and message. On success it writes the requested
 * nickname into the user info held by AccountManager, then calls back. The new name comes from the
 * request object kept at construction, not from the reply.
 */
package com.galvirix.qmsdkplugin;

import com.android.volley.Response;
import com.galvirix.qmsdkplugin.a.CryptoUtil;
import com.galvirix.qmsdkplugin.a.LogUtil;
import com.galvirix.qmsdkplugin.a.RequestFactory;
import com.galvirix.qmsdkplugin.model.ActionRequestM;
import com.galvirix.qmsdkplugin.iface.IPluginResponse;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class ModifyNicknameListener implements Response.Listener<JSONObject> {

	/**
	 * 调用者引用
	 */
	final UserCenter host;

	/**
	 * 回调接口
	 */
	final IPluginResponse callback;

	/**
	 * 请求体引用
	 */
	final ActionRequestM request;

	ModifyNicknameListener(UserCenter host, IPluginResponse callback, ActionRequestM request) {
		this.host = host;
		this.callback = callback;
		this.request = request;
	}

	@Override
	public void onResponse(JSONObject response) {
		if (response == null) {
			callback.onResponse(1030, "报文数据错误", null);
		} else {
			try {
				String data = response.optString("data");
				String decode = CryptoUtil.decrypt(RequestFactory.getSecretKey(host.context).getBytes(), data.getBytes("UTF8"));
				LogUtil.d("modifynickname", "decode=" + decode);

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

						// 更新内存中的数据
						if (code == ResultCode.OK_CODE) {
							// Only ResultCode.OK_CODE updates the cached name; any other code
							// leaves it unchanged. The update happens before the callback, so the
							// callback already sees the new name.
							AccountManager.getInstance().getUserInfo().setNickName(request.getNickName());
						}

						// The payload here is always an empty string, whatever the code.
						callback.onResponse(code, msg, "");

					}
				}
			} catch (JSONException e) {
				callback.onResponse(1030, "报文数据错误" + e.toString(), null);
			} catch (UnsupportedEncodingException e) {
				callback.onResponse(1030, "报文数据错误" + e.toString(), null);
			}
		}
	}
}
