/*
 * Handles a login reply for UserMgr. Answers that arrive after a release are dropped. Otherwise
 * the reply is parsed into a UserInfo2 with three extra ids, and on 2000 the user becomes the
 * session before the callback runs, so getSession is already set inside it.
 */
package com.galvirix.datalib.callback;

import android.text.TextUtils;

import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.datalib.encrypt.ProtocolHelper;
import com.galvirix.datalib.encrypt.model.JsonResult;
import com.galvirix.datalib.encrypt.model.UserInfo2;
import com.galvirix.datalib.http.HttpCallback;

import org.json.JSONObject;

/**
 * pwdlogin / autologin reply: on 2000 the session is kept. The UserInfo2 also goes back on a
 * failure that carries data (checkFlag and checkUrl ask for a captcha).
 */
class LoginCallback implements HttpCallback
{
	final UserMgr manager;
	final IDataResponse<UserInfo2> callback;
	final String qmId;
	final int generation;

	LoginCallback(UserMgr manager, IDataResponse<UserInfo2> callback, String qmId, int generation) {
		this.manager = manager;
		this.callback = callback;
		this.qmId = qmId;
		this.generation = generation;
	}

	@Override
	public void onSuccess(JSONObject response) {
		// generation was copied when the login started; release raises it, so a stale reply
		// reaches no callback at all.
		if (generation != manager.generation) {
			return;
		}
		JsonResult ret = ProtocolHelper.parseResponse(manager.context, response);
		if (ret == null) {
			fail(1030, "报文数据错误");
			return;
		}
		UserInfo2 info = null;
		if (ret.getData() != null) {
			info = new UserInfo2();
			info.fromJson(ret.getData());
			JSONObject extra = ret.getExtra();
			if (extra != null) {
				info.setExtra1(extra.optString("wdjAppId"));
				info.setExtra2(extra.optString("wdjPlatformId"));
				info.setExtra3(extra.optString("wdjUid"));
			}
		}
		if (ret.getCode() == 2000) {
			if (info == null) {
				fail(1030, "报文数据错误");
				return;
			}
			// The token falls back to the qmId sent with the request: a reply with an empty qmId
			// for a login as "a" stores "a".
			manager.setSession(info, TextUtils.isEmpty(info.getQmId()) ? qmId : info.getQmId());
		}
		callback.onResponse(ret.getCode(), ret.getMessage(), info);
	}

	@Override
	public void onError(Exception exception) {
		if (generation == manager.generation) {
			fail(1030, "报文数据错误" + exception.toString());
		}
	}

	private void fail(int code, String message) {
		callback.onResponse(code, message, null);
	}
}
