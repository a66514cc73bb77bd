package com.galvirix.datalib.callback;

import android.content.Context;

import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.datalib.encrypt.ProtocolHelper;
import com.galvirix.datalib.encrypt.model.ActionRequest;
import com.galvirix.datalib.http.HttpHelper;
import com.galvirix.qmsdkplugin.util.UrlConstants;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Fetches the SDK config (ccc) once and hands each registered key its part, in the order the keys
 * were registered. Every registered response is called, with null data when the fetch failed.
 */
public class CallbackManager
{
	private static CallbackManager instance;
	Context context;
	JSONObject config;
	private final Map<String, IDataResponse> responses = new LinkedHashMap<String, IDataResponse>();

	public static CallbackManager getInstance() {
		if (instance == null)
			instance = new CallbackManager();
		return instance;
	}

	private CallbackManager() {
	}

	public void init(Context context) {
		this.context = context;
	}

	public void register(String key, IDataResponse response) {
		responses.put(key, response);
	}

	public void start() {
		ActionRequest request = ProtocolHelper.buildGamePacket(context, ProtocolHelper.ACTION_CCC, null);
		if (request == null) {
			onFailure();
			return;
		}
		HttpHelper.postEncrypted(request, UrlConstants.cntUrl, new CachedConfigCallback(this, context));
	}

	void applyConfig(int code, String message) {
		for (Map.Entry<String, IDataResponse> entry : responses.entrySet()) {
			entry.getValue().onResponse(code, message, config == null ? null : config.optJSONObject(entry.getKey()));
		}
	}

	void onFailure() {
		applyConfig(1030, "报文数据错误");
	}
}
