/*
 * Pairs an sId with a nickname and turns them into a JSON object with keys sId and nickname.
 */
package com.galvirix.qmsdkplugin.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyNickRequest {
	private static final String TYPE = "ModifyNickInfo";
	private String sId;
	private String nickname;

	public ModifyNickRequest() {

	}

	public ModifyNickRequest(String sId, String nickname) {
		super();
		this.sId = sId;
		this.nickname = nickname;
	}

	public String getSId() {
		return sId;
	}

	public void setSId(String sId) {
		this.sId = sId;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public JSONObject toJson() throws JSONException {
		// A fresh object is built per call; a null field leaves its key out and any JSONException
		// goes to the caller.
		JSONObject json = new JSONObject();
		json.put("sId", sId);
		json.put("nickname", nickname);
		return json;
	}

}
