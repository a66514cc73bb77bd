/*
 * Describes one payment function: its id, display name, memo, icon address, quick-pay flag and pay
 * type, where payType holds one of the PAY_TYPE constants. CouponPayInfo reads its payFunId and
 * payType when building a coupon payment request.
 */
package com.galvirix.datalib.encrypt.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PayFunction extends JsonModel{
	/**
	 * 支付功能编号
	 */
	public static final String ALIPAY_WAP = "alipay_wap";

    public static final String ALIPAY_SDK = "alipay_sdk";

    public static final String PAYTEND_SDK = "paytend_sdk";
    
    public static final String BRAMELIO_WEIXIN_SDK = "bramelio_weixin_sdk";
    public static final String BRAMELIO_UNIONPAY_SDK = "bramelio_unionpay_sdk";
    public static final String BRAMELIO_MQQ_SDK = "bramelio_mqq_sdk";
    /**
	 * 支付类型，快速充值
	 */
	public static final int PAY_TYPE_ONE = 1;
	/**
	 * 支付类型，普通充值
	 */
	public static final int PAY_TYPE_TWO = 2;
	/**
	 * 支付类型，推荐充值
	 */
	public static final int PAY_TYPE_THREE = 3;
	/**
	 * 渠道编号
	 */
	private String payFunId;
	/**
	 * 渠道名称
	 */
	private String name;
	/**
	 * 功能说明
	 */
	private String memo;
	/**
	 * 图标地址
	 */
	private String ico;
	/**
	 * 是否支持快速充值标记
	 */
	private int defFlag;
	/**
	 * 支付类型，1表示快速充值， 2表示普通充值 3表示推荐列表
	 */
	private int payType;

	public PayFunction() {
		
	}
	
	public PayFunction(String payFunId, String name, String memo, String ico,
			int defFlag, int payType) {
		super();
		this.payFunId = payFunId;
		this.name = name;
		this.memo = memo;
		this.ico = ico;
		this.defFlag = defFlag;
		this.payType = payType;
	}

	public String getPayFunId() {
		return payFunId;
	}

	public void setPayFunId(String payFunId) {
		this.payFunId = payFunId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getIco() {
		return ico;
	}

	public void setIco(String ico) {
		this.ico = ico;
	}

	public int getDefFlag() {
		return defFlag;
	}

	public void setDefFlag(int defFlag) {
		this.defFlag = defFlag;
	}

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}
	
	/**
	 * Writes the same six keys that fromJson reads, so a round trip through toJson and fromJson
	 * keeps every non-null field. A JSONException from put is ignored.
	 */
	@Override
	public JSONObject toJson() {
		final JSONObject response = new JSONObject();
		try {
			response.put("payFunId", getPayFunId());
			response.put("name", getName());
			response.put("memo", getMemo());
			response.put("ico", getIco());
			response.put("defFlag", getDefFlag());
			response.put("payType", getPayType());
		} catch (JSONException e) {
		}
		return response;
	}

	@Override
	public void fromJson(JSONObject obj) {
		if (obj != null) {
			payFunId = obj.optString("payFunId");
			name = obj.optString("name");
			memo = obj.optString("memo");
			ico = obj.optString("ico");
			defFlag = obj.optInt("defFlag");
			payType = obj.optInt("payType");
		}
	}
}
