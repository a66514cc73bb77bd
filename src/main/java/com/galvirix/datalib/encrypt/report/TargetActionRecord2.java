/*
 * Holds the same three values as ActionTargetRecord2 (qmid, action id and target) and writes them
 * under the same keys actionid, qmid and target, so both types produce the same JSON shape.
 * fromJson reads back only qmid, and toString renders the output of toJson.
 */
package com.galvirix.datalib.encrypt.report;

import com.galvirix.datalib.encrypt.model.JsonModel;
import org.json.JSONException;
import org.json.JSONObject;

public class TargetActionRecord2 extends JsonModel {

    private String qmid = "";
    private String actionId = "";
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
            // If a put fails, the stack trace is printed and the object is returned with only the
            // keys added before the failure.
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void fromJson(JSONObject jsonObject) {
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
