/*
 * Decodes the reply to a "querypayway" request into a PayWaysInfo. The reply is parsed with
 * ProtocolHelper.parseResponse using the PayManager's context. Code 2000 delivers the filled
 * model. Other server codes are forwarded with null data, and decode failures or transport errors
 * become code 1030.
 */
package com.galvirix.datalib.callback;

import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.datalib.encrypt.ProtocolHelper;
import com.galvirix.datalib.encrypt.model.JsonResult;
import com.galvirix.datalib.encrypt.model.PayWaysInfo;
import com.galvirix.datalib.http.HttpCallback;

import org.json.JSONObject;

/**
 * Package com.galvirix.datalib.callback
 */
class PayWayCallback implements HttpCallback
{
	final PayManager manager;
	final IDataResponse callback;

	/**
	 *
	 * @param manager   PayManager
	 * @param callback  IDataResponse
	 */
	PayWayCallback(PayManager manager, IDataResponse callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void onSuccess(JSONObject json) {
		JsonResult result = ProtocolHelper.parseResponse(manager.context, json);
		if (result == null) {
			callback.onResponse(1030, "报文数据错误", null);
		} else {
			if (result.getCode() == 2000) {
				// A fresh PayWaysInfo is built per reply, so callers may keep it without it being
				// overwritten by later queries.
				PayWaysInfo entity = new PayWaysInfo();
				entity.fromJson(result.getData());
				callback.onResponse(result.getCode(), result.getMessage(), entity);
			} else {
				callback.onResponse(result.getCode(), result.getMessage(), null);
			}
		}
	}

	@Override
	public void onError(Exception exception) {
		callback.onResponse(1030, "报文数据错误" + exception.toString(), null);
	}

}
