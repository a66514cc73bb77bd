/*
 * Report of one action's outcome, holding qmid, action id, target, state, error code and time. It
 * writes them to JSON under actionid, qmid, target, state, errcode and time. Callers fill it
 * through the setters and read the payload with toJson or toString. fromJson restores every field
 * except actionId, which keeps its current value.
 */
package com.galvirix.datalib.encrypt.report;

import com.galvirix.datalib.encrypt.model.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionResultRecord extends JsonModel {

    private String qmid = "";
    private String target = "";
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

    // 操作目标
    public void setTarget(String tt) {
        target = tt;
    }

    public String getTarget() {
        return target;
    }

    // 状态
    public void setState(String state) {
        this.state = state;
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
        // A new object is built on each call, so later setter calls do not change a result already
        // returned. A string field set to null is left out, because put with a null value removes
        // the key.
        JSONObject json = new JSONObject();
        try {
            json.put("actionid", actionId);
            json.put("qmid", qmid);
            json.put("target", target);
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
        // Missing keys take the optString and optInt defaults. For example, input without errcode
        // or time sets both to 0, and input without state sets it to an empty string.
        try {
            qmid = json.optString("qmid");
            target = json.optString("target");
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
