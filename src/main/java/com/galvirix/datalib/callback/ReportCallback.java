/*
 * Reports the outcome of a sdknotify post: the server's code and message, or 1030 on a bad or
 * failed reply, always with null data.
 */
package com.galvirix.datalib.callback;

import android.content.Context;

import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.datalib.encrypt.ProtocolHelper;
import com.galvirix.datalib.encrypt.model.JsonResult;
import com.galvirix.datalib.http.HttpCallback;

import org.json.JSONObject;

/**
 * Hands a report's answer to the reporter's callback, when it gave one.
 */
class ReportCallback implements HttpCallback
{
	final Context context;
	final IDataResponse callback;

	ReportCallback(Context context, IDataResponse callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onSuccess(JSONObject response) {
		// With no callback the reply is neither parsed nor reported.
		if (callback != null) {
			JsonResult ret = ProtocolHelper.parseResponse(context, response);
			if (ret == null) {
				callback.onResponse(1030, "报文数据错误", null);
			} else {
				callback.onResponse(ret.getCode(), ret.getMessage(), null);
			}
		}
	}

	@Override
	public void onError(Exception exception) {
		// Transport and parse errors get 1030 plus the exception text.
		if (callback != null) {
			callback.onResponse(1030, "报文数据错误" + exception.toString(), null);
		}
	}
}
