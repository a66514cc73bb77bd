/*
 * Pairs an account id with a check code for a bind confirmation and maps both to and from the keys
 * "sId" and "chkCode".
 */
package com.galvirix.datalib.encrypt.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc:绑定信息确认 model
 */
public class BindConfirmInfo extends JsonModel {

    private static final String BIND_CONFIRM_INFO = "BindConfirmInfo";

    private String sId; // SDK账号id
    private String chkCode; // 校验码

    public BindConfirmInfo() {
        super();
    }

    public BindConfirmInfo(String sId, String chkCode) {
        this.sId = sId;
        this.chkCode = chkCode;
    }

    public String getSId() {
        return sId;
    }

    public void setSId(String sId) {
        this.sId = sId;
    }

    public String getChkCode() {
        return chkCode;
    }

    public void setChkCode(String chkCode) {
        this.chkCode = chkCode;
    }

    @Override
    public JSONObject toJson() {
        // A JSONException here is ignored, and the object is returned with the keys written before
        // it.
        JSONObject jo = new JSONObject();
        try {
            jo.put("sId", sId);
            jo.put("chkCode", chkCode);
        } catch (JSONException e) {

        }

        return jo;
    }

    @Override
    public void fromJson(JSONObject jo) {
        // Null input changes nothing; absent keys become empty strings.
        if (jo != null) {
            sId = jo.optString("sId");
            chkCode = jo.optString("chkCode");
        }
    }

}
