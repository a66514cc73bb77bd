/*
 * Holds the session id and new nickname for a nickname change request and maps them to the JSON
 * keys sId and nickname, the latter all lower case.
 */
package com.galvirix.datalib.encrypt.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *修改昵称传输数据
 */
public class ModifyNickRequest extends JsonModel {
	private static final String TAG = "ModifyNickInfo";
	
	/**
	 * 用户登录验证编号
	 */
	private String sId;
	
	/**
	 * 昵称
	 */
	private String nickName;
	
	

	public ModifyNickRequest() {
		
	}



	public ModifyNickRequest(String sId, String nickName) {
		super();
		this.sId = sId;
		this.nickName = nickName;
	}



	public String getSId() {
		return sId;
	}



	public void setSId(String sId) {
		this.sId = sId;
	}



	public String getNickName() {
		return nickName;
	}



	public void setNickName(String nickName) {
		this.nickName = nickName;
	}



	/**
	 * A null sId or nickName is left out, and a JSONException from put is ignored.
	 */
	@Override
	public JSONObject toJson() {
		final JSONObject response = new JSONObject();
		try {
			response.put("sId", sId);
			response.put("nickname", nickName);
		} catch (JSONException e) {
		}
		return response;
	}

	@Override
	public void fromJson(JSONObject obj) {
		if (obj != null) {
			sId = obj.optString("sId");
			nickName = obj.optString("nickname");
		}
	}
}
