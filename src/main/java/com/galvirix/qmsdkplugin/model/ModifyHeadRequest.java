/*
 * Pairs an sId with a head URL and turns them into a JSON object for sending.
 */
package com.galvirix.qmsdkplugin.model;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyHeadRequest {
	private static final String TYPE = "ModifyHeadInfo";
	private String sId;
	private String headUrl;

	public ModifyHeadRequest() {

	}

	public ModifyHeadRequest(String sId, String headUrl) {
		super();
		this.sId = sId;
		this.headUrl = headUrl;
	}

	public String getSId() {
		return sId;
	}

	public void setSId(String sId) {
		this.sId = sId;
	}

	public String getHeadUrl() {
		return headUrl;
	}

	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("sId", sId);
		// The key is lowercase "headurl", not the field name; a null value leaves it out, and a
		// JSONException goes to the caller.
		json.put("headurl", headUrl);
		return json;
	}

}
