/*
 * Describes the state of an action for one qmid and target at a given time. toJson serializes it
 * under the keys actionid, qmid, target, state and time, and toString returns the text of that
 * object. fromJson reads only qmid from its input, so actionId, target, state and time stay as
 * they were set through the setters or at their defaults.
 */
package com.galvirix.datalib.encrypt.report;

import com.galvirix.datalib.encrypt.model.JsonModel;
import org.json.JSONException;
import org.json.JSONObject;

public class ActionStateRecord2 extends JsonModel {

    private String qmid = "";
    private String actionId = "";
    private String target = "";
    private String state = "";
    /**
     * Defaults to 0, which toJson writes as a number rather than leaving the key out.
     */
    private int time = 0;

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

    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("actionid", actionId);
            jsonObject.put("qmid", qmid);
            jsonObject.put("target", target);
            jsonObject.put("state", state);
            jsonObject.put("time", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void fromJson(JSONObject jsonObject) {
        // A null object leaves every field unchanged.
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
