/*
 * Holds one payment bill: identifiers, amount, title, message, callback data, notify address and
 * six free game data strings. toJson writes every field under a key equal to its field name, and
 * fromJson reads the same keys back, so a bill can be sent out and rebuilt from a reply. The
 * account id is filled from the game API manager's current user when a bill is built while logged
 * in.
 */
package com.galvirix.qmsdkplugin.model;

import com.galvirix.qmsdkplugin.GameApiManager;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BillInfo implements Serializable {
	/* 账单id */
	private String billId;
	/* 玩家id */
	private String accountId;
	/* 要支付的金额 */
	private double amount;
	/* 支付标题 */
	private String billTitle;
	/* 支付描述信息 */
	private String billMsg;
	/* 回调自定义信息 */
	private String callbackInfo;
	/* 支付结果回调地址 */
	private String notifyUrl;
	/* 数据a */
	private String gameData01;
	/* 数据b */
	private String gameData02;
	/* 数据c */
	private String gameData03;
	/* 数据d */
	private String gameData04;
	/* 数据e */
	private String gameData05;

	/* 数据f */
	private String gameData06;

	public BillInfo() {

	}

	/**
	 * The six game data fields are not parameters here; they stay null until their setters or
	 * fromJson fill them.
	 */
	public BillInfo(String billId, double amount, String billTitle, String billMsg, String callbackInfo,
			String notifyUrl) {
		super();
		this.billId = billId;
		this.amount = amount;
		this.billTitle = billTitle;
		this.billMsg = billMsg;
		this.callbackInfo = callbackInfo;
		this.notifyUrl = notifyUrl;
		// When no user is logged in, accountId stays null, so toJson leaves its key out unless
		// setAccountId is called first.
		if (GameApiManager.getInstance().isLoggedIn()) {
			this.accountId = GameApiManager.getInstance().getUserInfo().getSId();
		}

	}

	public String getBillId() {
		return billId;
	}

	public void setBillId(String billId) {
		this.billId = billId;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getBillTitle() {
		return billTitle;
	}

	public void setBillTitle(String billTitle) {
		this.billTitle = billTitle;
	}

	public String getBillMsg() {
		return billMsg;
	}

	public void setBillMsg(String billMsg) {
		this.billMsg = billMsg;
	}

	public String getCallbackInfo() {
		return callbackInfo;
	}

	public void setCallbackInfo(String callbackInfo) {
		this.callbackInfo = callbackInfo;
	}

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public String getGameData01() {
		return gameData01;
	}

	public void setGameData01(String gameData01) {
		this.gameData01 = gameData01;
	}

	public String getGameData02() {
		return gameData02;
	}

	public void setGameData02(String gameData02) {
		this.gameData02 = gameData02;
	}

	public String getGameData03() {
		return gameData03;
	}

	public void setGameData03(String gameData03) {
		this.gameData03 = gameData03;
	}

	public String getGameData04() {
		return gameData04;
	}

	public void setGameData04(String gameData04) {
		this.gameData04 = gameData04;
	}

	public String getGameData05() {
		return gameData05;
	}

	public void setGameData05(String gameData05) {
		this.gameData05 = gameData05;
	}

	public String getGameData06() {
		return gameData06;
	}

	public void setGameData06(String gameData06) {
		this.gameData06 = gameData06;
	}

	// 转json对象（发送）
	public JSONObject toJson() {
		// In org.json a null value removes the key, so unset fields are simply absent from the
		// result. If amount is NaN or infinite, put throws at "amount"; the trace is printed and
		// the returned object holds only billId and accountId.
		JSONObject result = new JSONObject();
		try {
			result.put("billId", getBillId());
			result.put("accountId", getAccountId());
			result.put("amount", getAmount());
			result.put("billTitle", getBillTitle());
			result.put("billMsg", getBillMsg());
			result.put("callbackInfo", getCallbackInfo());
			result.put("notifyUrl", getNotifyUrl());
			result.put("gameData01", getGameData01());
			result.put("gameData02", getGameData02());
			result.put("gameData03", getGameData03());
			result.put("gameData04", getGameData04());
			result.put("gameData05", getGameData05());
			result.put("gameData06", getGameData06());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	// json对象转bill对象(接受时候)
	public void fromJson(JSONObject data) {
		// Each optX call falls back to the field's current value, so a key missing from data
		// leaves that field unchanged; for example, data holding only amount 12.5 changes amount
		// and nothing else. optDouble also parses a numeric string such as "12.5".
		this.billId = data.optString("billId", getBillId());
		this.accountId = data.optString("accountId", getAccountId());
		this.amount = data.optDouble("amount", getAmount());
		this.billTitle = data.optString("billTitle", getBillTitle());
		this.billMsg = data.optString("billMsg", getBillMsg());
		this.notifyUrl = data.optString("notifyUrl", getNotifyUrl());
		this.callbackInfo = data.optString("callbackInfo", getCallbackInfo());
		this.gameData01 = data.optString("gameData01", getGameData01());
		this.gameData02 = data.optString("gameData02", getGameData02());
		this.gameData03 = data.optString("gameData03", getGameData03());
		this.gameData04 = data.optString("gameData04", getGameData04());
		this.gameData05 = data.optString("gameData05", getGameData05());
		this.gameData06 = data.optString("gameData06", getGameData06());
	}
}
