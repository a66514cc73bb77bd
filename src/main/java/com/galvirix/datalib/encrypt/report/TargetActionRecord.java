/*
 * Report that ties a target string to an action id for one qmid, written under actionid, qmid and
 * target. toJson builds a new object each call and toString returns its text. fromJson restores
 * both qmid and target, leaving only actionId as it was before the read.
 */
package com.galvirix.datalib.encrypt.report;

import com.galvirix.datalib.encrypt.model.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

public class TargetActionRecord extends JsonModel {

    private String qmid = "";
    private String target = "";
    private String actionId = "";

    // 设置 qmid
    public void setQmid(String qmid) {
        this.qmid = qmid;
    }

    // 获取 qmid
    public String getQmid() {
        return qmid;
    }

    // 目标
    public void setTarget(String tt) {
        target = tt;
    }

    public String getTarget() {
        return target;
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
            qmid = json.optString("qmid");
            // A missing target key sets target to an empty string, overwriting any value set
            // earlier.
            target = json.optString("target");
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
