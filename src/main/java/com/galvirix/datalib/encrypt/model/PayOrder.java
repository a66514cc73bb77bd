/*
 * Represents one payment order as reported back: order id, success flag, pay time as text, paid
 * amount, title, message, and the game's id and name. toJson and fromJson use the same eight keys,
 * with payFee as a double.
 */
package com.galvirix.datalib.encrypt.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PayOrder extends JsonModel{
	/**
	 * 订单编号
	 */
	private String orderId;
	/**
	 * 是否成功
	 */
	private int successFlag;
	/**
	 * 支付时间
	 */
	private String payTime;
	/**
	 * 支付成功金额
	 */
	private double payFee;
	/**
	 * 订单标题
	 */
	private String payTitle;
	/**
	 * 订单信息
	 */
	private String payMsg;
	/**
	 * 游戏编号
	 */
	private String gameId;
	/**
	 * 游戏名称
	 */
	private String gameName;
	
	public PayOrder() {
		
	}
	
	public PayOrder(String orderId, int successFlag, String payTime,
			double payFee, String payTitle, String payMsg, String gameId,
			String gameName) {
		super();
		this.orderId = orderId;
		this.successFlag = successFlag;
		this.payTime = payTime;
		this.payFee = payFee;
		this.payTitle = payTitle;
		this.payMsg = payMsg;
		this.gameId = gameId;
		this.gameName = gameName;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public int getSuccessFlag() {
		return successFlag;
	}

	public void setSuccessFlag(int successFlag) {
		this.successFlag = successFlag;
	}

	public String getPayTime() {
		return payTime;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public double getPayFee() {
		return payFee;
	}

	public void setPayFee(double payFee) {
		this.payFee = payFee;
	}

	public String getPayTitle() {
		return payTitle;
	}

	public void setPayTitle(String payTitle) {
		this.payTitle = payTitle;
	}

	public String getPayMsg() {
		return payMsg;
	}

	public void setPayMsg(String payMsg) {
		this.payMsg = payMsg;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}
	
	@Override
	public JSONObject toJson() {
		final JSONObject response = new JSONObject();
		try {
			response.put("orderId", getOrderId());
			response.put("successFlag", getSuccessFlag());
			response.put("payTime", getPayTime());
			// put throws JSONException for a NaN or infinite payFee. The empty catch then returns
			// an object holding only orderId, successFlag and payTime, because the later puts are
			// skipped.
			response.put("payFee", getPayFee());
			// Reads the field directly, which gives the same value as getPayTitle.
			response.put("payTitle", this.payTitle);
			response.put("payMsg", getPayMsg());
			response.put("gameId", getGameId());
			response.put("gameName", getGameName());
		} catch (JSONException e) {
		}
		return response;
	}

	@Override
	public void fromJson(JSONObject obj) {
		if (obj != null) {
			orderId = obj.optString("orderId");
			// successFlag becomes 0 when the key is absent.
			successFlag = obj.optInt("successFlag");
			payTime = obj.optString("payTime");
			// The explicit fallback 0 makes a missing or non-numeric payFee read as 0.0. The
			// one-argument optDouble would give NaN instead, which toJson could not write.
			payFee = obj.optDouble("payFee", 0);
			payTitle = obj.optString("payTitle");
			payMsg = obj.optString("payMsg");
			gameId = obj.optString("gameId");
			gameName = obj.optString("gameName");
		}
	}
}
