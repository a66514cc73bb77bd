/*
 * Carries the session id, pay-way id, chosen PayFunction and coupon id for a coupon payment and
 * writes them as a JSON request, taking payFunId from the PayFunction.
 */
package com.galvirix.datalib.encrypt.model;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponPayInfo extends JsonModel {
	/**
	 * 用户登录验证编号
	 */
	private String sId;
	/**
	 * 支付方式编号
	 */
	private String payWayId;
	/**
	 * 发起充值时使用的支付机构编号
	 */
	private PayFunction payFunction;
	/**
	 * 优惠券id
	 */
	private String couponId;
	
	public CouponPayInfo() {
	}

	public CouponPayInfo(String sId, String payWayId, PayFunction payFunction) {
		super();
		this.sId = sId;
		this.payWayId = payWayId;
		this.payFunction = payFunction;
	}

	public String getSId() {
		return sId;
	}

	public void setSId(String sId) {
		this.sId = sId;
	}

	public String getPayWayId() {
		return payWayId;
	}

	public void setPayWayId(String payWayId) {
		this.payWayId = payWayId;
	}

	/**
	 * Returns an empty string when no PayFunction is set, so toJson still writes a payFunId key.
	 */
	public String getPayFunId() {
		return payFunction != null ? payFunction.getPayFunId() : "";
	}

	public void setPayFunction(PayFunction payFunction) {
		this.payFunction = payFunction;
	}

	/**
	 * Unlike getPayFunId this has no null check, so a PayFunction must be set before calling it.
	 */
	public int getPayType() {
		return payFunction.getPayType();
	}

	public String getCouponId() {
		return couponId;
	}

	public void setCouponId(String couponId) {
		this.couponId = couponId;
	}

	@Override
	public JSONObject toJson() {
		final JSONObject response = new JSONObject();
		try {
			response.put("sId", getSId());
			response.put("payWayId", getPayWayId());
			response.put("payFunId", getPayFunId());
			// The key is coupon_id, in snake case unlike the other keys.
			response.put("coupon_id", getCouponId());
		} catch (JSONException e) {
		}
		return response;
	}
}
