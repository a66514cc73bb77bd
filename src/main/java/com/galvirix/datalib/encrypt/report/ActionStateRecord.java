/*
 * Report of an action's state for one qmid, carrying state, error code and time. It is written to
 * JSON under actionid, qmid, state, errcode and time. toJson builds a new object each call and
 * toString returns its text. fromJson fills every field but actionId, which stays as it was before
 * the read.
 */
package com.galvirix.datalib.encrypt.report;

import com.galvirix.datalib.encrypt.model.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionStateRecord extends JsonModel {
    private String qmid = "";
    private String state = "";
    private int errCode = 0;
    private int time = 0;
    private String actionId = "";

    // 设置 qmid
    public void setQmid(String qmid) {
        this.qmid = qmid;
    }

    // 获取 qmid
    public String getQmid() {
        return qmid;
    }

    // 状态
    public void setState(String tt) {
        state = tt;
    }

    public String getState() {
        return state;
    }

    // 错误码
    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }

    // 时间戳
    public void setTime(int t) {
        time = t;
    }

    public int getTime() {
        return time;
    }

    // 行为 id
    public void setActionId(String t) {
        actionId = t;
    }

    public String getActionId() {
        return actionId;
    }

    @Override
    public JSONObject toJson() {
        // All five puts share one try block. A JSONException on any key is printed, and the object
        // is returned with only the keys put before it.
        JSONObject json = new JSONObject();
        try {
            json.put("actionid", actionId);
            json.put("qmid", qmid);
            json.put("state", state);
            json.put("errcode", errCode);
            json.put("time", time);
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
        // Absent keys fall back to defaults: an empty string for qmid and state, and 0 for errcode
        // and time. A null argument changes nothing.
        try {
            qmid = json.optString("qmid");
            state = json.optString("state");
            errCode = json.optInt("errcode");
            time = json.optInt("time");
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
