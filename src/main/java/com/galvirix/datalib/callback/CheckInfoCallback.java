package com.galvirix.datalib.callback;

import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.datalib.encrypt.ProtocolHelper;
import com.galvirix.datalib.encrypt.model.JsonResult;
import com.galvirix.datalib.encrypt.model.QmCheckInfo;
import com.galvirix.datalib.http.HttpCallback;

import org.json.JSONObject;

/**
 * regfast / regtel / regtelchk reply. The QmCheckInfo goes back whatever the code, when the reply
 * has data, so that a captcha request reaches the dialog.
 */
class CheckInfoCallback implements HttpCallback
{
	final UserMgr manager;
	final IDataResponse<QmCheckInfo> callback;

	CheckInfoCallback(UserMgr manager, IDataResponse<QmCheckInfo> callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void onSuccess(JSONObject response) {
		JsonResult ret = ProtocolHelper.parseResponse(manager.context, response);
		if (ret == null) {
			fail(1030, "报文数据错误");
			return;
		}
		QmCheckInfo info = null;
		if (ret.getData() != null) {
			info = new QmCheckInfo();
			info.fromJson(ret.getData());
		}
		callback.onResponse(ret.getCode(), ret.getMessage(), info);
	}

	@Override
	public void onError(Exception exception) {
		fail(1030, "报文数据错误" + exception.toString());
	}

	private void fail(int code, String message) {
		callback.onResponse(code, message, null);
	}
}
