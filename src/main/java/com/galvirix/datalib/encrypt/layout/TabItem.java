/*
 * Describes one tab with id, url, txt and the txt_color and txt_active_color strings, mapped to
 * and from a JSONObject under those snake_case keys.
 */
package com.galvirix.datalib.encrypt.layout;

import com.galvirix.datalib.encrypt.model.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

public class TabItem  extends JsonModel  {
    private String id;
    private String url;
    private String txt;
    private String txtColor;
    private String txtActiveColor;
    private String tag;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getTxtColor() {
        return txtColor;
    }

    public void setTxtColor(String txtColor) {
        this.txtColor = txtColor;
    }

    public String getTxtActiveColor() {
        return txtActiveColor;
    }

    public void setTxtActiveColor(String txtActiveColor) {
        this.txtActiveColor = txtActiveColor;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Writes the same five keys that fromJson reads; null fields produce no key, as put drops null
     * values.
     */
    @Override
    public JSONObject toJson() {
        JSONObject o = new JSONObject();
        try {
            o.put("id", getId());
            o.put("url", getUrl());
            o.put("txt",getTxt());
            o.put("txt_color", getTxtColor());
            o.put("txt_active_color",getTxtActiveColor());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o;
    }

    /**
     * A null object leaves every field as it was; otherwise missing keys become empty strings
     * through optString, so a tab parsed from {} has all five read fields set.
     */
    @Override
    public void fromJson(JSONObject o) {
        if (null != o) {
            id = o.optString("id");
            url = o.optString("url");
            txt = o.optString("txt");
            txtColor = o.optString("txt_color");
            txtActiveColor = o.optString("txt_active_color");

        }
    }

    /**
     * Prints the toJson result as compact JSON, or an empty string if that result is null.
     */
    @Override
    public String toString() {
        JSONObject o = toJson();
        return o == null ? "" : o.toString();
    }
}
