/*
 * Handles the reply to an update check. The outer "data" string goes through CryptoUtil.decrypt
 * with the key for the manager's application context, the result is parsed, and the "state" code
 * and message are read. When an inner "data" object is present, its version code, download url,
 * update type, title and description are copied into the manager's shared UpdateInfo. The manager
 * is then asked to show the matching dialog, and that same UpdateInfo is passed to the callback.
 */
package com.galvirix.qmsdkplugin;

import android.text.TextUtils;

import com.android.volley.Response;
import com.galvirix.qmsdkplugin.a.CryptoUtil;
import com.galvirix.qmsdkplugin.a.LogUtil;
import com.galvirix.qmsdkplugin.a.RequestFactory;
import com.galvirix.qmsdkplugin.iface.IPluginResponse;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class UpdateCheckListener implements Response.Listener<JSONObject> {

	final UpdateManager manager;

	final IPluginResponse callback;

	UpdateCheckListener(UpdateManager manager, IPluginResponse callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void onResponse(JSONObject response) {
		if (response == null) {
			callback.onResponse(1030, "报文数据错误", null);
		} else {
			try {
				String data = response.optString("data");
				String strDecode = CryptoUtil.decrypt(RequestFactory.getSecretKey(manager.appContext).getBytes(),
						data.getBytes("UTF8"));
				LogUtil.d("updatesdk", "decode=" + strDecode);
				// A null or empty decrypt result is answered with code 1030 here, before it can
				// reach the parser.
				if (TextUtils.isEmpty(strDecode)) {
					callback.onResponse(1030, "报文数据错误", null);
					return;
				}
				JSONTokener jsonTokener = new JSONTokener(strDecode);

				if (jsonTokener == null) {
					callback.onResponse(1030, "报文数据错误", null);
					return;
				}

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
						JSONObject resData = resJson.optJSONObject("data");
						if (resData == null) {
							callback.onResponse(code, msg, null);
						} else {

							int versionCode = resData.optInt("versionCode");
							String downloadUrl = resData.optString("downloadUrl");
							int updateType = resData.optInt("updateType");
							String title = resData.optString("title");
							String desc = resData.optString("desc");

							// The fields are written into the manager's own instance, so the
							// dialogs, installDownloadedApk and the callback all read the same
							// object. Missing number fields become 0 and missing text fields
							// become empty strings.
							manager.updateInfo.setVersionCode(versionCode);
							manager.updateInfo.setDownloadUrl(downloadUrl);
							manager.updateInfo.setUpdateType(updateType);
							manager.updateInfo.setTitle(title);
							manager.updateInfo.setDesc(desc);
							// The dialog step runs before the callback. It shows something only if
							// the new version code is higher than the installed one.
							manager.showUpdateDialogIfNeeded();
							callback.onResponse(code, msg, manager.updateInfo);

						}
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
