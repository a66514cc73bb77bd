/*
 * Action report that holds a qmid and an action id and writes them to JSON under the keys actionid
 * and qmid. Callers fill it through the setters, then call toJson or toString to get the payload.
 * toJson builds a fresh object on each call. fromJson reads back only qmid, so actionId keeps
 * whatever value the record already held.
 */
package com.galvirix.datalib.encrypt.report;

import com.galvirix.datalib.encrypt.model.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionRecord extends JsonModel {

    private String qmid = "";
    private String actionId = "";

    // 设置 qmid
    public void setQmid(String qmid) {
        this.qmid = qmid;
    }

    // 获取 qmid
    public String getQmid() {
        return qmid;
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
            // A missing qmid key comes back from optString as an empty string. A null argument
            // returns early and leaves the record unchanged.
            qmid = json.optString("qmid");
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
