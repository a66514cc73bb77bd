/*
 * Holds a button's action as an int type plus three string parameters. It converts to and from
 * JSON under the keys type and param1 to param3, and toString returns that JSON text. It is
 * Serializable, so it can travel wherever Java serialization is used.
 */
package com.galvirix.datalib.encrypt.layout;

import java.io.Serializable;

import com.galvirix.datalib.encrypt.model.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

public class ButtonAction extends JsonModel implements Serializable {

    private int type;
    private String param1;
    private String param2;
    private String param3;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getParam1() {
        return param1;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public String getParam2() {
        return param2;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    public String getParam3() {
        return param3;
    }

    public void setParam3(String param3) {
        this.param3 = param3;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("type", getType());
            jo.put("param1", getParam1());
            jo.put("param2", getParam2());
            jo.put("param3", getParam3());
        } catch (JSONException ignored) {
        }
        // Any JSONException is ignored, and the keys written so far are returned.
        return jo;
    }

    @Override
    public void fromJson(JSONObject jo) {
        // A null argument leaves the fields as they were; TitleBlock relies on this when
        // "btn_action" is missing.
        if (jo != null) {
            // A missing "type" gives 0, and missing params give "", so after a non-null call no
            // param is null.
            type = jo.optInt("type");
            param1 = jo.optString("param1");
            param2 = jo.optString("param2");
            param3 = jo.optString("param3");
        }
    }

    @Override
    public String toString() {
        JSONObject jo = toJson();
        return jo == null ? "" : jo.toString();
    }
}
