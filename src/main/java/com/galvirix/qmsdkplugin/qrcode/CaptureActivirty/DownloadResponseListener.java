/*
 * Handles the server's reply to handleDecode's request: it decrypts the data field with the game
 * secret key, parses the plaintext as a JSON object and reads state.code. Code 2000 finishes the
 * activity with RESULT_SUCCESS; another code, an empty plaintext, a non-object value, a missing
 * state or an encoding or JSON exception finishes it with RESULT_ERROR.
 */
package com.galvirix.qmsdkplugin.qrcode.CaptureActivirty;

import android.text.TextUtils;

import com.android.volley.Response;
import com.galvirix.datalib.encrypt.DesEdeCipher;
import com.galvirix.datalib.encrypt.model.GameConfig;
import com.galvirix.datalib.info.DebugLog;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class DownloadResponseListener implements Response.Listener<JSONObject>
{
	final CaptureActivity activity;
	DownloadResponseListener (CaptureActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onResponse(JSONObject response)
	{
		String decodeData;
		// A null response returns without setting a result or finishing.
		if (null == response) {
			return;
		}
		try {
			// A missing data field gives an empty string, which still goes to the decrypt step.
			String encodeData = response.optString("data");
			decodeData = DesEdeCipher.decrypt(GameConfig.getSecretKey(activity).getBytes(),
					encodeData.getBytes("UTF8"));
			DebugLog.debug("downloadpc", "decode=" + decodeData);

			if (TextUtils.isEmpty(decodeData)) {
				activity.setResult(CaptureActivity.RESULT_ERROR);
				activity.finish();
				return;
			}
			Object value = (new JSONTokener(decodeData)).nextValue();
			response = value instanceof JSONObject ? (JSONObject) value : null;
			if (null == response) {
				activity.setResult(CaptureActivity.RESULT_ERROR);
				activity.finish();
				return;
			}
			// 从response中解析出state字段
			JSONObject state = response.optJSONObject("state");
			if (null == state) {
				activity.setResult(CaptureActivity.RESULT_ERROR);
				activity.finish();
				return;
			}
			// optInt gives 0 when code is missing, which counts as an error.
			int stateCode = state.optInt("code");
			if (stateCode == 2000) {
				activity.setResult(CaptureActivity.RESULT_SUCCESS);
				activity.finish();
			} else {
				activity.setResult(CaptureActivity.RESULT_ERROR);
				activity.finish();
			}

		} catch (UnsupportedEncodingException e) {
			activity.setResult(CaptureActivity.RESULT_ERROR);
			activity.finish();
		} catch (JSONException e) {
			activity.setResult(CaptureActivity.RESULT_ERROR);
			activity.finish();
		}
	}
}
