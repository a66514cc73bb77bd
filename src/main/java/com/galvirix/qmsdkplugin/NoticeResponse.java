/*
 * Response for the notice key. Every reply, whatever its code and even with null data, loads
 * plugin configs from the JSON and then asks for the startNotice download.
 */
package com.galvirix.qmsdkplugin;

import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.qmsdkplugin.logic.PluginManager;

import org.json.JSONObject;

final class NoticeResponse implements IDataResponse {

	/* package */NoticeResponse() {
		
	}
	
	@Override
	public void onResponse(int what, String str, Object obj) {
		handleResponse(what, str, (JSONObject)obj);
	}

	public void handleResponse(int what, String str, JSONObject data) {
		PluginManager.getInstance().loadConfigs(data);
		PluginManager.getInstance().downloadByKey("startNotice");
	}
}
