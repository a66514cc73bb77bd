/*
 * Response for the updatesdk key. It passes every reply's JSON to SdkUpdateManager.checkUpdate and
 * ignores the result code and message string.
 */
package com.galvirix.qmsdkplugin;

import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.qmsdkplugin.logic.SdkUpdateManager;

import org.json.JSONObject;

/* package */final class UpdateSdkResponse implements IDataResponse {

	UpdateSdkResponse() {
		
	}
	
	@Override
	public void onResponse(int what, String str, Object obj) {
		handleResponse(what, str, (JSONObject)obj);
	}
	
	public void handleResponse(int what, String str, JSONObject data) {
		SdkUpdateManager.getInstance().checkUpdate(data);
	}

}
