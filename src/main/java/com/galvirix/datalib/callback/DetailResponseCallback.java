/*
 * Turns a post-detail reply into a PostDetail for the callback. The reply is parsed with the
 * request's context, only code 2000 builds the detail, and any other code passes through with its
 * own message and null data.
 */
package com.galvirix.datalib.callback;

import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.datalib.encrypt.ProtocolHelper;
import com.galvirix.datalib.encrypt.forum.PostDetail;
import com.galvirix.datalib.encrypt.model.JsonResult;
import com.galvirix.datalib.http.HttpCallback;

import org.json.JSONObject;

/**
 * Package com.galvirix.datalib.callback
 */
class DetailResponseCallback implements HttpCallback
{
	final ApiRequest request;
	final IDataResponse callback;

	DetailResponseCallback(ApiRequest request, IDataResponse callback) {
		this.request = request;
		this.callback = callback;
	}

	@Override
	public void onSuccess(JSONObject json) {
		JsonResult result = ProtocolHelper.parseResponse(request.context, json);
		if (result == null) {
			callback.onResponse(1030, "报文数据错误", null);
		} else {
			if (result.getCode() == 2000) {
				PostDetail data = new PostDetail();
				data.fromJson(result.getData());
				callback.onResponse(result.getCode(), result.getMessage(), data);
			} else {
				callback.onResponse(result.getCode(), result.getMessage(), null);
			}
		}
	}

	@Override
	public void onError(Exception exception) {
		// Network, HTTP status and JSON failures all arrive here and are reported as 1030, with
		// the exception text appended to the message.
		callback.onResponse(1030, "报文数据错误" + exception.toString(), null);
	}

}
