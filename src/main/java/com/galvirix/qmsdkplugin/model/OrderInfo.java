/*
 * Holds one order's timestamp, name, token, channel, remark and sign with plain getters and
 * setters; nothing here computes or checks the sign.
 */
package com.galvirix.qmsdkplugin.model;

public class OrderInfo {
	private long timestamp;
	private String name;
	private String token;
	private String channel;
	private String remark;
	private String sign;

	public OrderInfo() {

	}

	/**
	 * The empty constructor leaves the strings null and timestamp 0; this one sets all six fields
	 * at once, in the order timestamp, name, token, channel, remark, sign.
	 */
	public OrderInfo(long timestamp, String name, String token, String channel, String remark, String sign) {
		super();
		this.timestamp = timestamp;
		this.name = name;
		this.token = token;
		this.channel = channel;
		this.remark = remark;
		this.sign = sign;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
