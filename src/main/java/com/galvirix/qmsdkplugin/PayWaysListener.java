/*
 * Builds the list of payment ways, each with its payment functions, from the reply to
 * PayManager.getPayWays. After the decryption and state/data checks it shares with the other
 * listeners, it walks data.payWays and, for each entry, the nested payFuns array. Fields are
 * copied with org.json defaults (empty string, 0) for any that are absent.
 */
package com.galvirix.qmsdkplugin;

import android.text.TextUtils;

import com.android.volley.Response;
import com.galvirix.qmsdkplugin.bean.PayFun;
import com.galvirix.qmsdkplugin.bean.PayWay;
import com.galvirix.qmsdkplugin.iface.IPluginResponse;
import com.galvirix.qmsdkplugin.a.CryptoUtil;
import com.galvirix.qmsdkplugin.a.LogUtil;
import com.galvirix.qmsdkplugin.a.RequestFactory;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class PayWaysListener implements Response.Listener<JSONObject> {

	final IPluginResponse<List<PayWay>> callback;
	final PayManager manager;

	PayWaysListener(PayManager m, IPluginResponse<List<PayWay>> l) {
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
				json = json.optJSONObject("data");
				if (json == null) {
					callback.onResponse(code, msg, null);
					return;
				}
				List<PayWay> list = new ArrayList<>();
				JSONArray array = json.optJSONArray("payWays");
				// A missing payWays array yields a null list rather than an empty one, still with
				// the server's code and msg.
				if (array == null) {
					callback.onResponse(code, msg, null);
					return;
				}
				for (int i = 0; i < array.length(); i++) {
					// A non-object element throws JSONException. That abandons the partly built
					// list and reports 1030 instead.
					JSONObject obj = array.getJSONObject(i);
					List<PayFun> funList = new ArrayList<>();
					JSONArray fArray = obj.optJSONArray("payFuns");
					// A way whose payFuns is absent is still added, with an empty function list.
					for (int j = 0; fArray != null && j < fArray.length(); j++) {
						JSONObject o2 = fArray.getJSONObject(j);
						funList.add(new PayFun(o2.optString("payFunId"), o2
								.optString("name"), o2.optString("memo"), o2
								.optString("ico"), o2.optInt("defFlag"), o2
								.optInt("payType")));
					}
					// Example: [{payWayId:w1, payFuns:[{payFunId:f1}]}] gives one PayWay w1
					// holding one PayFun f1. Their name, memo and ico are empty and defFlag is 0.
					list.add(new PayWay(obj.optString("payWayId"), obj
							.optString("name"), obj.optString("memo"), obj
							.optString("ico"), obj.optInt("defFlag"), funList));
				}
				callback.onResponse(code, msg, list);
			}
		} catch (JSONException e) {
			callback.onResponse(1030, "报文数据错误" + e.toString(), null);
		} catch (UnsupportedEncodingException e) {
			callback.onResponse(1030, "报文数据错误" + e.toString(), null);
		}
	
	}
}
