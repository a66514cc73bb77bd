/*
 * Links an action id and a target to a qmid and turns them into a JSONObject with the keys
 * actionid, qmid and target; toString yields that object's text. fromJson copies back only qmid
 * and sets it to an empty string when the key is absent, so the other two fields must be set
 * through the setters.
 */
package com.galvirix.datalib.encrypt.report;

import com.galvirix.datalib.encrypt.model.JsonModel;
import org.json.JSONException;
import org.json.JSONObject;

public class ActionTargetRecord2 extends JsonModel {

    private String qmid = "";
    private String actionId = "";
    /**
     * Empty by default, so an unset target is written as an empty string.
     */
    private String target = "";

    public void setQmid(String qmid) {
        this.qmid = qmid;
    }

    public String getQmid() {
        return qmid;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getActionId() {
        return actionId;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getTarget() {
        return target;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("actionid", actionId);
            jsonObject.put("qmid", qmid);
            jsonObject.put("target", target);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void fromJson(JSONObject jsonObject) {
        // Null input is skipped, and qmid stays as it was.
        if (jsonObject != null) {
            try {
                qmid = jsonObject.optString("qmid");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String toString() {
        JSONObject jsonObject = toJson();
        return jsonObject == null ? "" : jsonObject.toString();
    }
}
