/*
 * Handles the update server's reply by decrypting its data field and reading a state code and
 * message plus optional version data. It records versionCode and downloadUrl in the manager's
 * updateInfo. It starts ApkDownloadThread when the offered version is newer than the installed
 * plugin and updates are enabled. The callback fires without waiting for that download.
 */
package com.galvirix.qmsdkplugin;

import android.text.TextUtils;

import com.android.volley.Response;
import com.galvirix.qmsdkplugin.util.CryptoUtil;
import com.galvirix.qmsdkplugin.util.LogUtil;
import com.galvirix.qmsdkplugin.util.OrderUtils;
import com.galvirix.qmsdkplugin.util.SdkHostConfig;
import com.galvirix.qmsdkplugin.iface.IPluginResponse;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class UpdateResponseListener implements Response.Listener<JSONObject> {

	final UpdateManager updateManager;
	final IPluginResponse response;
	
	UpdateResponseListener(UpdateManager updateManager, IPluginResponse response) {
		this.updateManager = updateManager;
		this.response = response;
	}
	
	@Override
	public void onResponse(JSONObject response) {
		if (response == null) {
			this.response.onResponse(ResultCode.PACKET_DATA_ERROR_CODE, ResultCode.PACKET_DATA_ERROR_MESSAGE, null);
			return;
		}

		try {
			String data = response.optString("data");
			// The key comes from OrderUtils.getKey for the app context, and both key and
			// ciphertext are passed as bytes; an empty result counts as bad data.
			String decodeStr = CryptoUtil.decrypt(OrderUtils.getKey(updateManager.appContext).getBytes(), data.getBytes("UTF8"));
			LogUtil.log("updatesdk", "decode=" + decodeStr);
			if (TextUtils.isEmpty(decodeStr)) {
				this.response.onResponse(ResultCode.PACKET_DATA_ERROR_CODE, ResultCode.PACKET_DATA_ERROR_MESSAGE, null);
				return;
			}
			
			JSONTokener jsonTokener = new JSONTokener(decodeStr);
			if (jsonTokener == null) {
				this.response.onResponse(ResultCode.PACKET_DATA_ERROR_CODE, ResultCode.PACKET_DATA_ERROR_MESSAGE, null);
				return;			
			}

			JSONObject jsonObject = (JSONObject) jsonTokener.nextValue();
			if (jsonObject == null) {
				this.response.onResponse(ResultCode.PACKET_DATA_ERROR_CODE, ResultCode.PACKET_DATA_ERROR_MESSAGE, null);
				return;			
			}

			JSONObject stateJson = jsonObject.optJSONObject("state");
			if (stateJson == null) {
				this.response.onResponse(ResultCode.PACKET_DATA_ERROR_CODE, ResultCode.PACKET_DATA_ERROR_MESSAGE, null);
				return;			
			}
			// When state lacks them, optInt gives 0 for code and optString gives "" for msg.
			int code = stateJson.optInt("code");
			String msg = stateJson.optString("msg");

			JSONObject dataJson = jsonObject.optJSONObject("data");
			if (dataJson == null) {
				// Without a data object, the server's own code and message are passed on with a
				// null payload.
				this.response.onResponse(code, msg, null);
				return;			
			}
			int versionCode = dataJson.optInt("versionCode");
			String downloadUrl = dataJson.optString("downloadUrl");
			// The download URL goes into updateInfo's message field, which ApkDownloadThread
			// reads, so it must be set before that thread starts.
			updateManager.updateInfo.setCode(versionCode);
			updateManager.updateInfo.setMessage(downloadUrl);
			
			// Example: versionCode 5 against an installed version of 4, with updates enabled,
			// starts a download; 4 against 4 does not. A missing versionCode reads as 0.
			if (versionCode > PluginUpdater.getPluginVersionCode(updateManager.appContext) && SdkHostConfig.isUpdateEnabled(updateManager.appContext)) {
				new ApkDownloadThread(updateManager).start();
			}

			this.response.onResponse(code, msg, updateManager.updateInfo);

		} catch (JSONException e1) {
			// Malformed decoded JSON ends up here and is reported as a packet data error with the
			// exception text appended.
			this.response.onResponse(ResultCode.PACKET_DATA_ERROR_CODE, ResultCode.PACKET_DATA_ERROR_MESSAGE
					+ e1.toString(), null);
		} catch (UnsupportedEncodingException e) {
			this.response.onResponse(ResultCode.PACKET_DATA_ERROR_CODE, ResultCode.PACKET_DATA_ERROR_MESSAGE
					+ e.toString(), null);
		}
	}

}
