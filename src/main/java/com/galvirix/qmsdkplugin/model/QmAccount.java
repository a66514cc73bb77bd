/*
 * Holds a user's account ids, nickname and three wdj-prefixed ids, and converts them to and from
 * JSON using keys equal to the field names. isValid checks only the three core ids.
 */
package com.galvirix.qmsdkplugin.model;

import org.json.JSONException;
import org.json.JSONObject;

public class QmAccount {
	private String qmId;
	private String sId;
	private String accountId;
	private String nickName;
	private String wdjPlatformId;
	private String wdjAppId;
	private String wdjUid;

	public QmAccount() {

	}

	/**
	 * The three wdj fields are not set here and stay null.
	 */
	public QmAccount(String qmId, String sId, String accountId, String nickName) {
		this.qmId = qmId;
		this.sId = sId;
		this.accountId = accountId;
		this.nickName = nickName;
	}

	/**
	 * Only qmId, sId and accountId must be non-null; nickName and the wdj fields may be null, and
	 * empty strings still count as valid.
	 */
	public boolean isValid() {
		return (qmId != null && sId != null && accountId != null);
	}

	public String getQmId() {
		return qmId;
	}

	public void setQmId(String qmId) {
		this.qmId = qmId;
	}

	public String getSId() {
		return sId;
	}

	public void setSId(String sId) {
		this.sId = sId;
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

	public String getWdjAppId() {
		return wdjAppId;
	}

	public void setWdjAppId(String wdjAppId) {
		this.wdjAppId = wdjAppId;
	}

	public String getWdjPlatformId() {
		return wdjPlatformId;
	}

	public void setWdjPlatformId(String wdjPlatformId) {
		this.wdjPlatformId = wdjPlatformId;
	}

	public String getWdjUid() {
		return wdjUid;
	}

	public void setWdjUid(String wdjUid) {
		this.wdjUid = wdjUid;
	}

	public JSONObject toJson() {
		// Null fields leave their keys out, so toJson on an account built with the four-argument
		// constructor has no wdj keys.
		JSONObject result = new JSONObject();
		try {
			result.put("qmId", getQmId());
			result.put("sId", getSId());
			result.put("accountId", getAccountId());
			result.put("nickName", getNickName());
			result.put("wdjPlatformId", getWdjPlatformId());
			result.put("wdjAppId", getWdjAppId());
			result.put("wdjUid", getWdjUid());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	public void fromJson(JSONObject data) {
		// A missing key keeps the current value; on an empty account, data lacking qmId leaves it
		// null and isValid then returns false.
		this.qmId = data.optString("qmId", getQmId());
		this.sId = data.optString("sId", getSId());
		this.accountId = data.optString("accountId", getAccountId());
		this.nickName = data.optString("nickName", getNickName());
		this.wdjPlatformId = data.optString("wdjPlatformId", getWdjPlatformId());
		this.wdjAppId = data.optString("wdjAppId", getWdjAppId());
		this.wdjUid = data.optString("wdjUid", getWdjUid());
		
	}

}
