/*
 * Turns the server's reply to a bill submission into a PayInfo for the caller's IDataResponse. The
 * reply is decoded by ProtocolHelper.parseResponse using the PayManager's context. A null decode
 * and a transport error both report code 1030 with null data. Code 2000 carries a filled PayInfo,
 * and any other code passes the server's own code and message through with null data.
 */
package com.galvirix.datalib.callback;

import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.datalib.encrypt.ProtocolHelper;
import com.galvirix.datalib.encrypt.model.JsonResult;
import com.galvirix.datalib.encrypt.model.PayInfo;
import com.galvirix.datalib.http.HttpCallback;

import org.json.JSONObject;

/**
 * Package com.galvirix.datalib.callback
 */
class BillCallback implements HttpCallback
{
	final PayManager manager;
	final IDataResponse callback;

	/**
	 *
	 * @param manager   PayManager
	 * @param callback  IDataResponse
	 */
	BillCallback(PayManager manager, IDataResponse callback) {
		// The manager is kept only so onSuccess can read its context when the reply arrives, so
		// that context must still be set at that point.
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void onSuccess(JSONObject response) {
		JsonResult result = ProtocolHelper.parseResponse(manager.context, response);
		if (result == null) {
			callback.onResponse(1030, "报文数据错误", null);
		} else {
			if (result.getCode() == 2000) {
				PayInfo data = new PayInfo();
				data.fromJson(result.getData());
				callback.onResponse(result.getCode(), result.getMessage(), data);
			} else {
				callback.onResponse(result.getCode(), result.getMessage(), null);
			}
		}
	}

	@Override
	public void onError(Exception exception) {
		// The exception text is appended to the fixed message, so the caller still gets code 1030
		// but can tell a transport failure from a packet that failed to decode.
		callback.onResponse(1030, "报文数据错误" + exception.toString(), null);
	}
	
}
