/*
 * Wraps a single txt string and copies it to and from a JSONObject under the key txt.
 */
package com.galvirix.datalib.encrypt.layout;

import com.galvirix.datalib.encrypt.model.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

public class TextItem extends JsonModel {
    private String txt;

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    @Override
    public JSONObject toJson() {
        JSONObject o = new JSONObject();
        try {
            o.put("txt", getTxt());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o;
    }



    /**
     * A null object leaves txt unchanged; a missing key sets it to an empty string through
     * optString, while toJson omits the key when txt is null.
     */
    @Override
    public void fromJson(JSONObject o) {
        if (null != o) {
            txt = o.optString("txt");
        }
    }

    @Override
    public String toString() {
        JSONObject o = toJson();
        return o == null ? "" : o.toString();
    }
}
