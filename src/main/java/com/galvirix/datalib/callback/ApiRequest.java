package com.galvirix.datalib.callback;

import android.content.Context;

import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.datalib.encrypt.ProtocolHelper;
import com.galvirix.datalib.encrypt.model.ActionRequest;
import com.galvirix.datalib.encrypt.model.JsonModel;
import com.galvirix.datalib.http.HttpCallback;
import com.galvirix.datalib.http.HttpHelper;
import com.galvirix.qmsdkplugin.util.UrlConstants;

/**
 * Base of the request managers: the context that their packets are built and their replies
 * parsed with.
 */
public class ApiRequest
{
	Context context;

	public void setContext(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * Sends an encrypted packet to the SDK server; a 2000 reply reaches the callback with "" as
	 * its data.
	 */
	protected void send(String actionId, JsonModel data, IDataResponse callback) {
		post(actionId, data, callback, new PlainResponseCallback(this, callback));
	}

	/**
	 * Like send; a 2000 reply reaches the callback as an OrderRecordList.
	 */
	protected void sendForRecords(String actionId, JsonModel data, IDataResponse callback) {
		post(actionId, data, callback, new EntityResponseCallback(this, callback));
	}

	/**
	 * Sends an encrypted packet to the SDK server, its reply to reply; a packet that cannot be
	 * built is answered at once with 1030.
	 */
	void post(String actionId, JsonModel data, IDataResponse callback, HttpCallback reply) {
		ActionRequest request = ProtocolHelper.buildGamePacket(context, actionId, data);
		if (request == null) {
			callback.onResponse(1030, "报文数据错误", null);
			return;
		}
		HttpHelper.postEncrypted(request, UrlConstants.cntUrl, reply);
	}
}
