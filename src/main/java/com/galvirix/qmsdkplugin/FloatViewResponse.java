/*
 * Response for the floatview key. Only on code 2000 with non-null data does it pass the JSON to
 * IcoManager and then refresh the floating view.
 */
package com.galvirix.qmsdkplugin;

import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.qmsdkplugin.logic.IcoManager;
import com.galvirix.qmsdkplugin.ui.floatview.FloatHelper;

import org.json.JSONObject;

final class FloatViewResponse implements IDataResponse {

	/* package */FloatViewResponse() {
		
	}
	
	@Override
	public void onResponse(int what, String str, Object obj) {
		handleResponse(what, str, (JSONObject)obj);
	}

	public void handleResponse(int what, String str, JSONObject data) {
		if(what==2000 && data!=null) {
			IcoManager.getInstance().parse(data);
			FloatHelper.updateFloatView();
		}
	}
}
