/*
 * Registration report holding a qmid, an action id and a registration id, written under actionid,
 * qmid and target. Setters fill it before toJson or toString. fromJson reads qmid and a regid key,
 * so it does not consume the target key that toJson writes.
 */
package com.galvirix.datalib.encrypt.report;

import com.galvirix.datalib.encrypt.model.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterRecord extends JsonModel {

    private String qmid = "";
    private String regId = "";
    private String actionId = "";

    // 设置 qmid
    public void setQmid(String qmid) {
        this.qmid = qmid;
    }

    // 获取 qmid
    public String getQmid() {
        return qmid;
    }

    // 注册 id，上报为 target
    public void setRegId(String ts) {
        regId = ts;
    }

    public String getRegId() {
        return regId;
    }

    // 行为 id
    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getActionId() {
        return actionId;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("actionid", actionId);
            json.put("qmid", qmid);
            // The registration id is written under the key target, not regid.
            json.put("target", regId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public void fromJson(JSONObject json) {
        if (json == null) {
            return;
        }
        try {
            qmid = json.optString("qmid");
            // fromJson looks for regid, which toJson does not write. Feeding this record's own
            // output back therefore sets regId to an empty string.
            regId = json.optString("regid");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        JSONObject js = toJson();
        if (js == null) {
            return "";
        }
        return js.toString();
    }
}
