/*
 * Handles replies whose only useful content is success or failure. It decodes with
 * ProtocolHelper.parseResponse using the issuing ApiRequest's context. Code 2000 reports success,
 * any other code forwards the server's code and message with null data, and decode or transport
 * failures give code 1030.
 */
package com.galvirix.datalib.callback;

import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.datalib.encrypt.ProtocolHelper;
import com.galvirix.datalib.encrypt.model.JsonResult;
import com.galvirix.datalib.http.HttpCallback;

import org.json.JSONObject;

/**
 * Package com.galvirix.datalib.callback
 */
class PlainResponseCallback implements HttpCallback
{
	final ApiRequest request;
	final IDataResponse callback;

	/**
	 *
	 * @param request   ApiRequest
	 * @param callback  IDataResponse
	 */
	PlainResponseCallback(ApiRequest request, IDataResponse callback) {
		this.request = request;
		this.callback = callback;
	}

	@Override
	public void onSuccess(JSONObject response) {
		JsonResult result = ProtocolHelper.parseResponse(request.context, response);
		if (result == null) {
			callback.onResponse(1030, "报文数据错误", null);
		} else {
			if (result.getCode() == 2000) {
				// The payload is ignored and an empty string is passed, so on success the data
				// argument is non-null, unlike on every failure path.
				callback.onResponse(result.getCode(), result.getMessage(), "");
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
