/*
 * Response for the updategame key. It passes every reply's JSON to UpdateManager.handleResponse,
 * whatever its code or message.
 */
package com.galvirix.qmsdkplugin;

import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.qmsdkplugin.logic.UpdateManager;

import org.json.JSONObject;

/* package */final class UpdateGameResponse implements IDataResponse {

	UpdateGameResponse() {
		
	}
	
	@Override
	public void onResponse(int what, String str, Object obj) {
		handleResponse(what, str, (JSONObject)obj);
	}

	public void handleResponse(int what, String str, JSONObject data) {
		UpdateManager.getInstance().handleResponse(data);
	}
}
