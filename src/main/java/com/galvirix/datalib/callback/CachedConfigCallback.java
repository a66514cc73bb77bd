/*
 * Handles the reply that carries configuration. It decrypts the "data" field with DesEdeCipher,
 * using the key from GameConfig.getSecretKey, and parses the plain text as JSON. It expects a root
 * object holding a "state" object (code and msg) and a "data" object. Only when every step
 * succeeds does it store the "data" object on the CallbackManager and call applyConfig. Every
 * other path, including a transport error, ends in owner.onFailure.
 */
package com.galvirix.datalib.callback;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.galvirix.datalib.encrypt.DesEdeCipher;
import com.galvirix.datalib.encrypt.model.GameConfig;
import com.galvirix.datalib.http.HttpCallback;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Package com.galvirix.datalib.callback
 */
class CachedConfigCallback implements HttpCallback
{
	final CallbackManager owner;
	final Context context;

	/**
	 *
	 * @param owner CallbackManager
	 * @param context   Context
	 */
	CachedConfigCallback(CallbackManager owner, Context context) {
		this.owner = owner;
		this.context = context;
	}

	@Override
	public void onSuccess(JSONObject result) {
		if (result != null) {
			try {
				// optString gives an empty string when the field is absent, so a missing field
				// still goes to decryption instead of failing here.
				String data = result.optString("data");
				String retData = DesEdeCipher.decrypt(GameConfig.getSecretKey(context).getBytes(), data.getBytes("UTF8"));
				Log.d("ccc", "decode=" + retData);
				if (!TextUtils.isEmpty(retData)) {
					JSONTokener jsonTokener = new JSONTokener(retData);
					Object value = jsonTokener.nextValue();
					// nextValue may return an array or a primitive, and only an object root is
					// accepted. Anything else falls through to onFailure.
					JSONObject jsonRoot = value instanceof JSONObject ? (JSONObject) value : null;
					if (jsonRoot != null) {
						JSONObject json = jsonRoot.optJSONObject("state");
						if (json != null) {
							int code = json.optInt("code");
							String message = json.optString("msg");
							JSONObject retJson = jsonRoot.optJSONObject("data");
							if (retJson != null) {
								// config is assigned before applyConfig, so applyConfig can read
								// the new object. The early return keeps onFailure from also
								// running.
								owner.config = retJson;
								owner.applyConfig(code, message);
								return;
							}
						}
					}
				}
			} catch (JSONException | UnsupportedEncodingException e) {
			}
		}
		owner.onFailure();
	}

	@Override
	public void onError(Exception exception) {
		owner.onFailure();
	}

}
