package com.galvirix.datalib.encrypt.report;

import com.galvirix.datalib.encrypt.model.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Action report carrying a count; the output keys are actionid, qmid and count.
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
            json.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Restores qmid and count, a missing count as 0. actionId keeps its value.
     */
    @Override
    public void fromJson(JSONObject json) {
        if (json == null) {
            return;
        }
        try {
            qmid = json.optString("qmid");
            count = json.optInt("count");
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
