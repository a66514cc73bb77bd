/*
 * Holds the parameters of one order: order, user, server and role ids, product name, an integer
 * amount, a callback URL and three extra strings. It only stores values; nothing here formats,
 * checks or sends them.
 */
package com.galvirix.qmsdkplugin.model;

public class OrderParams {
	private String orderId;
	private String userId;
	private String serverId;
	private String roleId;
	private String productName;
	/**
	 * amount is an int, unlike the double amounts in BillInfo and PayResult, so a fractional value
	 * cannot be held here.
	 */
	private int amount;
	private String callbackUrl;
	
	private String extraA;
	private String extraB;
	private String extraC;

	public OrderParams() {

	}

	/**
	 * The three extra fields are not parameters here; they stay null until setExtraA, setExtraB or
	 * setExtraC is called.
	 */
	public OrderParams(String orderId, String userId, String serverId, String roleId, String productName, int amount,
			String callbackUrl) {
		super();
		this.orderId = orderId;
		this.userId = userId;
		this.serverId = serverId;
		this.roleId = roleId;
		this.productName = productName;
		this.amount = amount;
		this.callbackUrl = callbackUrl;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public String getCallbackUrl() {
		return callbackUrl;
	}

	public void setCallbackUrl(String callbackUrl) {
		this.callbackUrl = callbackUrl;
	}

	public String getExtraB() {
		return extraB;
	}

	public void setExtraB(String extraB) {
		this.extraB = extraB;
	}

	public String getExtraA() {
		return extraA;
	}

	public void setExtraA(String extraA) {
		this.extraA = extraA;
	}

	public String getExtraC() {
		return extraC;
	}

	public void setExtraC(String extraC) {
		this.extraC = extraC;
	}
	
}
