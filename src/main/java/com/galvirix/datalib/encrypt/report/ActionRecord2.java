/*
 * Holds a report record that pairs a qmid with an action id, and converts it to and from a
 * JSONObject through the JsonModel overrides. toJson writes both values under the keys actionid
 * and qmid, and toString prints that object. fromJson restores only qmid, so actionId keeps
 * whatever value it already had.
 */
package com.galvirix.datalib.encrypt.report;

import com.galvirix.datalib.encrypt.model.JsonModel;
import org.json.JSONException;
import org.json.JSONObject;

public class ActionRecord2 extends JsonModel {

    /**
     * Starts as an empty string, so a record that was never set still writes the key with an empty
     * value.
     */
    private String qmid = "";
    private String actionId = "";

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

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("actionid", actionId);
            jsonObject.put("qmid", qmid);
        } catch (JSONException e) {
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
