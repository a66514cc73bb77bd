/*
 * Decodes the reply to a "sdkpay" or "webpay" request into PayParams for the caller. It decodes
 * with ProtocolHelper.parseResponse and the PayManager's context. Code 2000 delivers filled
 * PayParams, and other server codes are forwarded with null data. A null decode or transport error
 * reports code 1030, with the exception text appended in the error case.
 */
package com.galvirix.datalib.callback;

import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.datalib.encrypt.ProtocolHelper;
import com.galvirix.datalib.encrypt.model.JsonResult;
import com.galvirix.datalib.encrypt.model.PayParams;
import com.galvirix.datalib.http.HttpCallback;

import org.json.JSONObject;

/**
 * Package com.galvirix.datalib.callback
 */
class PayResultCallback implements HttpCallback
{
	final PayManager manager;
	final IDataResponse callback;

	/**
	 *
	 * @param manager   PayManager
	 * @param callback  IDataResponse
	 */
	PayResultCallback(PayManager manager, IDataResponse callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void onSuccess(JSONObject response) {
		JsonResult ret = ProtocolHelper.parseResponse(manager.context, response);
		if (ret == null) {
			callback.onResponse(1030, "报文数据错误", null);
		} else {
			if (ret.getCode() == 2000) {
				// Both pay variants are answered by this handler, so PayParams must cover the SDK
				// and the web form of the result.
				PayParams data = new PayParams();
				data.fromJson(ret.getData());
				callback.onResponse(ret.getCode(), ret.getMessage(), data);
			} else {
				callback.onResponse(ret.getCode(), ret.getMessage(), null);
			}
		}
	}

	@Override
	public void onError(Exception exception) {
		callback.onResponse(1030, "报文数据错误" + exception.toString(), null);
	}

}
