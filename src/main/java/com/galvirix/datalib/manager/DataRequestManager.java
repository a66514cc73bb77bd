/*
 * Picks the server action from the class of the request model and sends it through ApiRequest. An
 * OrderRecordQuery is checked first and is the only model answered with parsed records. The bind,
 * password and nickname models get plain replies, and anything else, null included, is refused
 * with 1030 before any network call.
 */
package com.galvirix.datalib.manager;

import com.galvirix.datalib.callback.ApiRequest;
import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.datalib.encrypt.ProtocolHelper;
import com.galvirix.datalib.encrypt.model.BindCheckInfo;
import com.galvirix.datalib.encrypt.model.BindConfirmInfo;
import com.galvirix.datalib.encrypt.model.JsonModel;
import com.galvirix.datalib.encrypt.model.ModifyNickRequest;
import com.galvirix.datalib.encrypt.model.ModifyPwdRequest;
import com.galvirix.datalib.encrypt.model.OrderRecordQuery;

/**
 * The user center's account requests; the request model decides the action.
 */
public class DataRequestManager extends ApiRequest
{
	private static DataRequestManager instance;

	public static DataRequestManager getInstance() {
		if (instance == null)
			instance = new DataRequestManager();
		return instance;
	}

	private DataRequestManager() {
	}

	public void sendRequest(JsonModel data, IDataResponse callback) {
		// Checked before the others so that record queries use sendForRecords, whose 2000 reply
		// carries an OrderRecordList.
		if (data instanceof OrderRecordQuery) {
			sendForRecords(ProtocolHelper.QUERY_PAY_RECORD, data, callback);
			return;
		}
		String actionId;
		if (data instanceof BindCheckInfo) {
			actionId = ProtocolHelper.BIND_CHK;
		} else if (data instanceof BindConfirmInfo) {
			actionId = ProtocolHelper.BIND_CONFIRM;
		} else if (data instanceof ModifyPwdRequest) {
			actionId = ProtocolHelper.MODIFY_PWD;
		} else if (data instanceof ModifyNickRequest) {
			actionId = ProtocolHelper.MODIFY_NICKNAME;
		} else {
			callback.onResponse(1030, "报文数据错误", null);
			return;
		}
		send(actionId, data, callback);
	}
}
