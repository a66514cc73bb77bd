/*
 * Duration report for one qmid and action id, written under actionid, qmid and runtime. Setters
 * fill it and toJson builds a new object each call. toString returns that object's text. fromJson
 * reads back only qmid, so actionId and runTime keep their values.
 */
package com.galvirix.datalib.encrypt.report;

import com.galvirix.datalib.encrypt.model.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 时长相关上报
 */
public class RuntimeRecord extends JsonModel {

    private String qmid = "";
    private String actionId = "";
    /**
     * An int sent as a JSON number under runtime. Its unit is whatever the caller passed to
     * setRunTime.
     */
    private int runTime = 0;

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

    // 运行时长
    public void setRunTime(int runTime) {
        this.runTime = runTime;
    }

    public int getRunTime() {
        return runTime;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("actionid", actionId);
            json.put("qmid", qmid);
            json.put("runtime", runTime);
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
            // A missing qmid key gives an empty string. The runtime key is not read.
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
