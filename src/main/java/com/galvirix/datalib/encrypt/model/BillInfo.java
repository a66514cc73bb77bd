/*
 * Holds one purchase request: the bill's id, amount, title, message, pass-through data, notify
 * address, the account of the current login and six free game fields, and turns it into or out of
 * a flat JSON object. The six-argument constructor fills the bill fields and takes accountId from
 * the UserMgr session only when a user is logged in. The game fields are set afterwards through
 * setters. buildJson and parseJson carry their own names rather than overriding JsonModel's toJson
 * and fromJson, so callers must invoke them by name.
 */
package com.galvirix.datalib.encrypt.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import com.galvirix.datalib.callback.UserMgr;

/**
 * 账单信息
 */
public class BillInfo extends JsonModel implements Serializable {
	/**
	 * 账单编号，厂商内唯一
	 */
	private String billId;
	/**
	 * 交易金额
	 */
	private double amount;
	/**
	 * 交易标题
	 */
	private String billTitle;
	/**
	 * 账单详细信息
	 */
	private String billMsg;
	/**
	 * 透传信息
	 */
	private String callbackInfo;
	/**
	 * 服务器通知地址
	 */
	private String notifyUrl;
	/**
	 * 游戏角色编号
	 */
	private String accountId;
	/**
	 * 游戏角色昵称
	 */
	private String gameData01;
	/**
	 * 游戏服务器编号
	 */
	private String gameData02;
	/**
	 * 游戏服务器名称
	 */
	private String gameData03;
	/**
	 * 游戏角色类型
	 */
	private String gameData04;
	/**
	 * 游戏角色等级
	 */
	private String gameData05;
	/**
	 * 当前登录渠道
	 */
	private String gameData06;


	public BillInfo() {
		
	}
	
	/**
	 * Without a logged-in user accountId stays null, and buildJson then leaves the accountId key
	 * out, since JSONObject.put with a null value stores nothing.
	 */
	public BillInfo(String billId, double amount, String billTitle,
			String billMsg, String callbackInfo, String notifyUrl) {
		this.billId = billId;
		this.amount = amount;
		this.billTitle = billTitle;
		this.billMsg = billMsg;
		this.callbackInfo = callbackInfo;
		this.notifyUrl = notifyUrl;
		if(UserMgr.getInstance().isLoggedIn()){
			this.accountId = UserMgr.getInstance().getSession().getAccountId();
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

	public JSONObject buildJson() {
		final JSONObject response = new JSONObject();
		try {
			response.put("billId", getBillId());
			response.put("accountId", getAccountId());
			// put with a double throws JSONException for NaN or infinite values, and that
			// exception is caught below. So for an amount of NaN the returned object holds at most
			// billId and accountId, because every later put is skipped.
			response.put("amount", getAmount());
			response.put("billTitle", getBillTitle());
			response.put("billMsg", getBillMsg());
			response.put("callbackInfo", getCallbackInfo());
			response.put("notifyUrl", getNotifyUrl());
			response.put("gameData01", getGameData01());
			response.put("gameData02", getGameData02());
			response.put("gameData03", getGameData03());
			response.put("gameData04", getGameData04());
			response.put("gameData05", getGameData05());
			response.put("gameData06", getGameData06());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return response;
	}
	
	/**
	 * Each absent key keeps the field's current value, because the fallback passed to optString
	 * and optDouble is the getter's result, and a null obj changes nothing. Example: parsing
	 * {"amount":6} into a bill with amount 0 and billId "A1" sets amount to 6.0 and leaves billId
	 * "A1".
	 */
	public void parseJson(JSONObject obj) {
		if(obj != null){
			billId = obj.optString("billId", getBillId());
			accountId = obj.optString("accountId", getAccountId());
			amount = obj.optDouble("amount", getAmount());
			billTitle = obj.optString("billTitle", getBillTitle());
			billMsg = obj.optString("billMsg", getBillMsg());
			notifyUrl = obj.optString("notifyUrl", getNotifyUrl());
			callbackInfo = obj.optString("callbackInfo", getCallbackInfo());
			gameData01 = obj.optString("gameData01", getGameData01());
			gameData02 = obj.optString("gameData02", getGameData02());
			gameData03 = obj.optString("gameData03", getGameData03());
			gameData04 = obj.optString("gameData04", getGameData04());
			gameData05 = obj.optString("gameData05", getGameData05());
			gameData06 = obj.optString("gameData06", getGameData06());
		}
	}
}
