/*
 * Holds the outcome of a payment: order id, pay time, fee, pay method id and name, plus extra
 * data. toJson and fromJson use the same six keys, so a result written by one can be read back by
 * the other.
 */
package com.galvirix.qmsdkplugin.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PayResult {
	/* qmOrderId id */
    private String qmOrderId;
    /* 支付时间 */
    private String payTime;
    /* 支付金额 */
    private double payFee;
    /* 支付方式id */
    private String payWayId;
    /* 支付方式名 */
    private String payWayName;
    /* 额外的数据 */
	private String extraData;

	public PayResult() {

	}

	// 支付信息
	public PayResult(String qmOrderId, String payTime, double payFee, String payWayId, String payWayName) {
		// extraData is not taken here and stays null until setExtraData or fromJson sets it.
		super();
		this.qmOrderId = qmOrderId;
		this.payTime = payTime;
		this.payFee = payFee;
		this.payWayId = payWayId;
		this.payWayName = payWayName;
	}

	public String getQmOrderId() {
		return qmOrderId;
	}

	public void setQmOrderId(String qmOrderId) {
		this.qmOrderId = qmOrderId;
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

	public String getPayWayId() {
		return payWayId;
	}

	public void setPayWayId(String payWayId) {
		this.payWayId = payWayId;
	}

	public String getPayWayName() {
		return payWayName;
	}

	public void setPayWayName(String payWayName) {
		this.payWayName = payWayName;
	}

	public String getExtraData() {
		return extraData;
	}

	public void setExtraData(String extraData) {
		this.extraData = extraData;
	}

	// 转json对象（发送）
	public JSONObject toJson() {
		// A null field leaves its key out; a NaN or infinite payFee makes put throw after
		// qmOrderId and payTime, and the trace is printed while the partial object is returned.
		JSONObject result = new JSONObject();
		try {
			result.put("qmOrderId", getQmOrderId());
			result.put("payTime", getPayTime());
			result.put("payFee", getPayFee());
			result.put("payWayId", getPayWayId());
			result.put("payWayName", getPayWayName());
			result.put("extraData", getExtraData());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	// json对象转支付结果对象(接受时候)
	public void fromJson(JSONObject data) {
		// A key missing from data keeps the field's current value; optDouble also accepts a
		// numeric string, so "6.00" sets payFee to 6.0.
		this.qmOrderId = data.optString("qmOrderId", getQmOrderId());
		this.payTime = data.optString("payTime", getPayTime());
		this.payFee = data.optDouble("payFee", getPayFee());
		this.payWayId = data.optString("payWayId", getPayWayId());
		this.payWayName = data.optString("payWayName", getPayWayName());
		this.extraData = data.optString("extraData", getExtraData());
	}
}
