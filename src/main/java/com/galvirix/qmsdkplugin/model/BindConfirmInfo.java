/*
 * Pairs an sId with a check code and turns them into a two-key JSON object for sending.
 */
package com.galvirix.qmsdkplugin.model;

import org.json.JSONException;
import org.json.JSONObject;

public class BindConfirmInfo {
    private static final String TYPE = "BindConfirmInfo";
    private String sId;
    private String chkCode;

    public BindConfirmInfo() {

    }

    public BindConfirmInfo(String sId, String chkCode) {
        super();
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

    public JSONObject toJson() throws JSONException {
        // Each call builds a fresh object; a null field leaves its key out, and a JSONException
        // from put is passed to the caller rather than caught.
        JSONObject json = new JSONObject();
        json.put("sId", sId);
        json.put("chkCode", chkCode);
        return json;
    }

}
