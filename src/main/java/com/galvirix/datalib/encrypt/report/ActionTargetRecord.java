/*
 * Report that pairs an action id with a target string for one qmid, written under actionid, qmid
 * and target. toJson returns a new object each call and toString returns its text. fromJson
 * restores only qmid, so after a read actionId and target keep their current values.
 */
package com.galvirix.datalib.encrypt.report;

import com.galvirix.datalib.encrypt.model.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionTargetRecord extends JsonModel {

    private String qmid = "";
    private String actionId = "";      // 操作 id
    private String target = "";

    // 设置 qmid
    public void setQmid(String qmid) {
        this.qmid = qmid;
    }

    // 获取 qmid
    public String getQmid() {
        return qmid;
    }

    // 行为 id
    public void setActionId(String id) {
        actionId = id;
    }

    public String getActionId() {
        return actionId;
    }

    public void setTarget(String ts) {
        target = ts;
    }

    // 获取内容
    public String getTarget() {
        return target;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("actionid", actionId);
            json.put("qmid", qmid);
            json.put("target", target);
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
            // A missing qmid key yields an empty string. The target key is not read even when
            // present.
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
