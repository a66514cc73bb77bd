package com.galvirix.datalib.encrypt.report;

import com.galvirix.datalib.encrypt.model.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Action report carrying a count; the output keys are actionid and qmid.
 */
public class ActionCountRecord extends JsonModel {

    private String qmid = "";
    private int count = 0;
    private String actionId = "";

    // 设置 qmid
    public void setQmid(String qmid) {
        this.qmid = qmid;
    }

    // 获取 qmid
    public String getQmid() {
        return qmid;
    }

    // 记录次数
    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    // 行为 id
    public void setActionId(String key) {
        actionId = key;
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

    /**
     * Restores only qmid. count and actionId keep their values, with count defaulting to 0.
     */
    @Override
    public void fromJson(JSONObject json) {
        if (json == null) {
            return;
        }
        try {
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
