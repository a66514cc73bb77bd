/*
 * Reports any Volley failure on the update request as CODE_NO_NETWORK, with a fixed network-error
 * message and null data; the VolleyError's details are dropped.
 */
package com.galvirix.qmsdkplugin;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.galvirix.qmsdkplugin.iface.IPluginResponse;

class UpdateErrorListener implements Response.ErrorListener {
	
	final UpdateManager updateManager;
	final IPluginResponse response;
	
	UpdateErrorListener(UpdateManager updateManager, IPluginResponse response){
		this.updateManager = updateManager;
		this.response = response;
	}


	@Override
	public void onErrorResponse(VolleyError error) {
		response.onResponse(QMCode.CODE_NO_NETWORK, "网络异常，请检查您的网络连接", null);
	}
}
