/*
 * Holds the user data returned by the server after login: session id, quick-login ticket qt, qmId,
 * account id, nickname, phone, check flag and address, unread message count, and a nested
 * UserInfo. It does not extend JsonModel; only fromJson does work, and toJson returns null. extra1
 * to extra3 are set and read only through their accessors.
 */
package com.galvirix.datalib.encrypt.model;

import org.json.JSONObject;

/**
 * 用户信息返回数据
 */
public class UserInfo2{
	/**
	 * 用户登录验证编号
	 */
	private String sId;
	/** 通行票qt **/
	private String qt;
	/** 玩家qmId **/
	private String qmId;
	/**
	 * 账号id
	 */
	private String accountId;
	/**
	 * 昵称
	 */
	private String nickName;
	/**
	 * 手机号
	 */
	private String tele;
	/**
	 * 是否登录验证
	 */
	private int checkFlag;
	/**
	 * 网页地址
	 */
	private String checkUrl;

	private String extra1;
	private String extra2;
	private String extra3;
	private int unmsgNum;
	private UserInfo userInfo;
	public UserInfo2(){
		
	}
	
	/**
	 * This constructor leaves qmId, the extras, unmsgNum and userInfo unset.
	 */
	public UserInfo2(String sId, String qt, String accountId, String nickName,
			String tele, int checkFlag, String checkUrl) {
		super();
		this.sId = sId;
		this.qt = qt;
		this.accountId = accountId;
		this.nickName = nickName;
		this.tele = tele;
		this.checkFlag = checkFlag;
		this.checkUrl = checkUrl;
	}

	public String getSId() {
		return sId;
	}

	public void setSId(String sId) {
		this.sId = sId;
	}

	public String getQt() {
		return qt;
	}

	public void setQt(String qt) {
		this.qt = qt;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getTele() {
		return tele;
	}

	public void setTele(String tele) {
		this.tele = tele;
	}

	public int getCheckFlag() {
		return checkFlag;
	}

	public void setCheckFlag(int checkFlag) {
		this.checkFlag = checkFlag;
	}

	public String getCheckUrl() {
		return checkUrl;
	}

	public void setCheckUrl(String checkUrl) {
		this.checkUrl = checkUrl;
	}

	public void setQmId(String qmId) {
		this.qmId = qmId;
	}

	public int getUnmsgNum() {
		return unmsgNum;
	}

	public void setExtra2(String extra2) {
		this.extra2 = extra2;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setExtra1(String extra1) {
		this.extra1 = extra1;
	}

	public String getQmId() {
		return this.qmId;
	}

	public void setExtra3(String extra3) {
		this.extra3 = extra3;
	}

	public String getExtra1() {
		return this.extra1;
	}

	public String getExtra2() {
		return this.extra2;
	}

	public String getExtra3() {
		return this.extra3;
	}

	public JSONObject toJson() {
		return null;
	}

	/**
	 * Reads the unread count from the lower-case key unmsgnum and the nested object from userinfo;
	 * absent string keys become empty strings and absent int keys 0. An existing userInfo is
	 * reused and refilled rather than replaced, so a UserInfo handed in through setUserInfo is
	 * updated in place. When userinfo is absent, optJSONObject passes null to UserInfo.fromJson.
	 * The extras are not touched, so they keep values from earlier setters.
	 */
	public void fromJson(JSONObject src) {
		if (src != null) {
			this.sId = src.optString("sId");
			this.qt = src.optString("qt");
			this.qmId = src.optString("qmId");
			this.accountId = src.optString("accountId");
			this.nickName = src.optString("nickName");
			this.tele = src.optString("tele");
			this.checkFlag = src.optInt("checkFlag");
			this.checkUrl = src.optString("checkUrl");
			this.unmsgNum = src.optInt("unmsgnum");
			if (this.userInfo == null) {
				this.userInfo = new UserInfo();
			}
			this.userInfo.fromJson(src.optJSONObject("userinfo"));
		}
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public void setUnmsgNum(int unmsgNum) {
		this.unmsgNum = unmsgNum;
	}
}
