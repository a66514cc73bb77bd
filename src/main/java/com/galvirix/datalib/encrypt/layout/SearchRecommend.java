/*
 * Pairs a text with a ButtonAction and maps both to and from a JSONObject under txt and action.
 */
package com.galvirix.datalib.encrypt.layout;

import java.io.Serializable;

import com.galvirix.datalib.encrypt.model.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchRecommend extends JsonModel implements Serializable {
    private String txt;
    private ButtonAction action;

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public ButtonAction getAction() {
        return action;
    }

    public void setAction(ButtonAction action) {
        this.action = action;
    }

    /**
     * action must be set first; a null one raises a NullPointerException outside the JSONException
     * catch.
     */
    @Override
    public JSONObject toJson() {
        JSONObject o = new JSONObject();
        try {
            o.put("txt", getTxt());
            o.put("action", getAction().toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o;

    }

    /**
     * o must be non-null, since optString is called on it before the superclass fromJson runs; the
     * action is reused or created, then filled from the nested object.
     */
    @Override
    public void fromJson(JSONObject o) {
        txt = o.optString("txt");
        if (action == null) {
            action = new ButtonAction();
        }
        action.fromJson(o.optJSONObject("action"));
        super.fromJson(o);
    }

    @Override
    public String toString() {
        JSONObject o = toJson();
        return o == null ? "" : o.toString();
    }
}
