/*
 * Holds the session id and new head image address for a head change request and maps them to the
 * JSON keys sId and headurl.
 */
package com.galvirix.datalib.encrypt.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *修改头像传输数据
 */
public class ModifyHeadRequest extends JsonModel {
	
	private static final String TAG = "ModifyHeadInfo";
	
	/**
	 * 用户登录验证编号
	 */
	private String sId;
	
	/**
	 * 头像
	 */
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

	/**
	 * A JSONException from put is ignored, and a null field is left out of the object.
	 */
	@Override
	public JSONObject toJson() {
		final JSONObject response = new JSONObject();
		try {
			response.put("sId", sId);
			response.put("headurl", headUrl);
		} catch (JSONException e) {
		}
		return response;
	}

	@Override
	public void fromJson(JSONObject obj) {
		if (obj != null) {
			sId = obj.optString("sId");
			headUrl = obj.optString("headurl");
		}
	}

}
