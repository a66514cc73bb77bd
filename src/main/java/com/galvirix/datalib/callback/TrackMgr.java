/*
 * Builds one report record per event and sends it as a sdknotify packet through the shared private
 * send. That method answers a packet that cannot be built with an immediate 1030 and otherwise
 * posts it with a ReportCallback. Public methods only choose the record class and action id and
 * fill the fields. Results map success to state "1" or "0": from code 2000 for logins, registers
 * and payments, and from errCode 0 for downloads and updates. Any callback may be null, and the
 * singleton, created on the first getInstance, holds no state.
 */
package com.galvirix.datalib.callback;

import android.content.Context;

import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.datalib.encrypt.ProtocolHelper;
import com.galvirix.datalib.encrypt.model.ActionRequest;
import com.galvirix.datalib.encrypt.model.BillInfo;
import com.galvirix.datalib.encrypt.model.JsonModel;
import com.galvirix.datalib.encrypt.report.ActionRecord;
import com.galvirix.datalib.encrypt.report.ActionResultRecord;
import com.galvirix.datalib.encrypt.report.ActionStateRecord;
import com.galvirix.datalib.encrypt.report.ActionTargetRecord;
import com.galvirix.datalib.encrypt.report.BillRecord;
import com.galvirix.datalib.encrypt.report.DownloadRecord;
import com.galvirix.datalib.encrypt.report.DownloadStateRecord;
import com.galvirix.datalib.encrypt.report.PayRecord;
import com.galvirix.datalib.encrypt.report.PaymentRecord;
import com.galvirix.datalib.encrypt.report.RegisterRecord;
import com.galvirix.datalib.encrypt.report.TargetActionRecord;
import com.galvirix.datalib.http.HttpHelper;
import com.galvirix.qmsdkplugin.util.UrlConstants;

/**
 * Usage reports, each one record sent as sdknotify. Fire and forget: the callback, when there is
 * one, is told the server's answer.
 */
public class TrackMgr
{
	private static TrackMgr instance;

	public static TrackMgr getInstance() {
		if (instance == null)
			instance = new TrackMgr();
		return instance;
	}

	private TrackMgr() {
	}

	/**
	 * Start, logout, close and scan-info reports carry only an action id and the qmid.
	 */
	public void reportStart(Context context, String qmid, IDataResponse callback) {
		sendAction(context, ProtocolHelper.SDK_START, qmid, callback);
	}

	public void reportLogout(Context context, String qmid, IDataResponse callback) {
		sendAction(context, ProtocolHelper.SDK_LOGOUT, qmid, callback);
	}

	public void reportClose(Context context, String qmid, IDataResponse callback) {
		sendAction(context, ProtocolHelper.SDK_CLOSE, qmid, callback);
	}

	public void reportScanInfo(Context context, String qmid, IDataResponse callback) {
		sendAction(context, ProtocolHelper.SDK_SCAN_INFO, qmid, callback);
	}

	/**
	 * type 0 password login, 1 auto login.
	 */
	public void reportLogin(Context context, int type, String qmid, String account, IDataResponse callback) {
		TargetActionRecord record = new TargetActionRecord();
		// Any type other than 1, not only 0, is reported as a password login.
		record.setActionId(type == 1 ? ProtocolHelper.SDK_LOGIN_AUTO : ProtocolHelper.SDK_LOGIN_PWD);
		record.setQmid(qmid);
		record.setTarget(account);
		send(context, record, callback);
	}

	public void reportLoginResult(Context context, int type, String qmid, int code, int time, IDataResponse callback) {
		ActionStateRecord record = new ActionStateRecord();
		record.setActionId(type == 1 ? ProtocolHelper.SDK_LOGIN_AUTO_RET : ProtocolHelper.SDK_LOGIN_PWD_RET);
		record.setQmid(qmid);
		// reportLoginResult(ctx, 1, id, 2000, 350, cb) sends SDK_LOGIN_AUTO_RET with state "1",
		// errCode 2000 and time 350.
		record.setState(state(code == 2000));
		record.setErrCode(code);
		record.setTime(time);
		send(context, record, callback);
	}

	/**
	 * type 0 one-tap register, 1 phone register.
	 */
	public void reportRegister(Context context, int type, String qmid, String regId, IDataResponse callback) {
		RegisterRecord record = new RegisterRecord();
		record.setActionId(type == 1 ? ProtocolHelper.SDK_REG_TEL : ProtocolHelper.SDK_REG_FAST);
		record.setQmid(qmid);
		record.setRegId(regId);
		send(context, record, callback);
	}

	public void reportRegisterResult(Context context, int type, String qmid, String regId, int code, int time, IDataResponse callback) {
		// Register results go through the generic ActionResultRecord, with the regId as target;
		// type 1 picks the phone-register action, anything else one-tap.
		sendResult(context, type == 1 ? ProtocolHelper.SDK_REG_TEL_RET : ProtocolHelper.SDK_REG_FAST_RET,
				qmid, regId, code, code == 2000, time, callback);
	}

	/**
	 * Generic action with a target; reportClickIcon reuses it with the icon id as target.
	 */
	public void reportAction(Context context, String action, String qmid, String target, IDataResponse callback) {
		ActionTargetRecord record = new ActionTargetRecord();
		record.setActionId(action);
		record.setQmid(qmid);
		record.setTarget(target);
		send(context, record, callback);
	}

	/**
	 * The pay page opened for a bill.
	 */
	public void reportAction(Context context, String qmid, String billId, double amount, IDataResponse callback) {
		// Unlike the four-argument overload, this one fixes the action to SDK_OPEN_PAY and sends a
		// BillRecord with the amount.
		BillRecord record = new BillRecord();
		record.setActionId(ProtocolHelper.SDK_OPEN_PAY);
		record.setQmid(qmid);
		record.setBillId(billId);
		record.setBillAmount(amount);
		send(context, record, callback);
	}

	/**
	 * The bill and the chosen pay way, pay function and coupon, sent before any result is known.
	 */
	public void reportStartPay(Context context, String qmid, String billId, String payWayId, String payFunId, String couponId, IDataResponse callback) {
		PaymentRecord record = new PaymentRecord();
		record.setActionId(ProtocolHelper.SDK_START_PAY);
		record.setQmid(qmid);
		record.setBillId(billId);
		record.setPayWayId(payWayId);
		record.setPayFunId(payFunId);
		record.setCouponId(couponId);
		send(context, record, callback);
	}

	/**
	 * Pay result; it overloads the download reportTimedResult and is told apart by its BillInfo
	 * parameter.
	 */
	public void reportTimedResult(Context context, String qmid, BillInfo bill, String payWayId, String payFunId, String couponId, int code, int time, IDataResponse callback) {
		PayRecord record = new PayRecord();
		record.setActionId(ProtocolHelper.SDK_PAY_RET);
		record.setQmid(qmid);
		// A null bill still reports, with an empty bill id.
		record.setBillId(bill == null ? "" : bill.getBillId());
		record.setPayWayId(payWayId);
		record.setPayFunId(payFunId);
		record.setCouponId(couponId);
		record.setState(state(code == 2000));
		record.setErrCode(code);
		record.setTime(time);
		send(context, record, callback);
	}

	public void reportClickIcon(Context context, String qmid, String icoId, IDataResponse callback) {
		reportAction(context, ProtocolHelper.SDK_CLICK_ICO, qmid, icoId, callback);
	}

	/**
	 * A download that starts.
	 */
	public void reportTimed(Context context, String action, String qmid, String target, String url, long size, IDataResponse callback) {
		// The download start carries the url and size, with no state or time.
		DownloadRecord record = new DownloadRecord();
		record.setActionId(action);
		record.setQmid(qmid);
		record.setTarget(target);
		record.setUrl(url);
		record.setSize(size);
		send(context, record, callback);
	}

	/**
	 * A download that ended; errCode 0 is success.
	 */
	public void reportTimedResult(Context context, String action, String qmid, String target, String url, long size, int errCode, int time, IDataResponse callback) {
		DownloadStateRecord record = new DownloadStateRecord();
		record.setActionId(action);
		record.setQmid(qmid);
		record.setTarget(target);
		record.setUrl(url);
		record.setSize(size);
		// Here success is errCode 0, not 2000: errCode 0 gives state "1", while errCode 3 gives
		// "0" with errCode 3.
		record.setState(state(errCode == 0));
		record.setErrCode(errCode);
		record.setTime(time);
		send(context, record, callback);
	}

	/**
	 * An update that ended; errCode 0 is success.
	 */
	public void reportDownload(Context context, String action, String qmid, String target, int errCode, int time, IDataResponse callback) {
		// An update result reuses sendResult, so it carries a target but no url or size, unlike
		// the download result.
		sendResult(context, action, qmid, target, errCode, errCode == 0, time, callback);
	}

	private static String state(boolean success) {
		// State is sent as text, "1" for success and "0" otherwise.
		return success ? "1" : "0";
	}

	private void sendAction(Context context, String action, String qmid, IDataResponse callback) {
		ActionRecord record = new ActionRecord();
		record.setActionId(action);
		record.setQmid(qmid);
		send(context, record, callback);
	}

	/**
	 * code and success are separate, so each caller decides which code counts as success.
	 */
	private void sendResult(Context context, String action, String qmid, String target, int code, boolean success, int time, IDataResponse callback) {
		ActionResultRecord record = new ActionResultRecord();
		record.setActionId(action);
		record.setQmid(qmid);
		record.setTarget(target);
		record.setState(state(success));
		record.setErrCode(code);
		record.setTime(time);
		send(context, record, callback);
	}

	private void send(Context context, JsonModel record, IDataResponse callback) {
		// Every report uses the SDK_NOTIFY action; the record's own action id tells the server
		// which event it is.
		ActionRequest request = ProtocolHelper.buildGamePacket(context, ProtocolHelper.SDK_NOTIFY, record);
		if (request == null) {
			// No post is made when the packet cannot be built; without a callback the report is
			// dropped silently.
			if (callback != null) {
				callback.onResponse(1030, "报文数据错误", null);
			}
			return;
		}
		// The answer goes to a ReportCallback, which parses it with the same context.
		HttpHelper.postEncrypted(request, UrlConstants.cntUrl, new ReportCallback(context, callback));
	}
}
