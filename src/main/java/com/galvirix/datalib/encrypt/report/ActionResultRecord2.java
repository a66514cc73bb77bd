/*
 * Carries the outcome of one action for a qmid (its target, a state string, an integer error code
 * and a time) and maps it to a JSONObject with the keys actionid, qmid, target, state, errcode and
 * time. fromJson reads back every field except actionId. Keys missing from the input become an
 * empty string or 0 through the opt getters, so the parsed record does not keep its earlier values
 * for those fields.
 */
package com.galvirix.datalib.encrypt.report;

import com.galvirix.datalib.encrypt.model.JsonModel;
import org.json.JSONException;
import org.json.JSONObject;

public class ActionResultRecord2 extends JsonModel {

    private String qmid = "";
    private String target = "";
    private String state = "";
    /**
     * Written under the lowercase key errcode; 0 is both the default and the value fromJson yields
     * when that key is missing.
     */
    private int errCode = 0;
    private int time = 0;
    private String actionId = "";

    public void setQmid(String qmid) {
        this.qmid = qmid;
    }

    public String getQmid() {
        return qmid;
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

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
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
            jsonObject.put("target", target);
            jsonObject.put("state", state);
            jsonObject.put("errcode", errCode);
            jsonObject.put("time", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void fromJson(JSONObject jsonObject) {
        // A null input is skipped, and the record keeps all of its current values.
        if (jsonObject != null) {
            try {
                qmid = jsonObject.optString("qmid");
                // target is read from the "target" key written by toJson, falling back to "regid".
                target = jsonObject.optString("target", jsonObject.optString("regid"));
                state = jsonObject.optString("state");
                // optInt coerces a numeric string, so "7" becomes 7, while a missing or
                // unparseable value gives 0.
                errCode = jsonObject.optInt("errcode");
                time = jsonObject.optInt("time");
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
