/*
 * Holds the texts, alignment, button, background and icon of a card, and copies them to and from a
 * JSONObject using snake_case keys such as txt_align and sub_txt.
 */
package com.galvirix.datalib.encrypt.layout;

import com.galvirix.datalib.encrypt.model.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

public class CardItem extends JsonModel {
    private String txt;
    private String txtAlign;
    private String subTxt;
    private String btn;
    private String bg;
    private String icon;

    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getTxtAlign() {
        return txtAlign;
    }

    public void setTxtAlign(String txtAlign) {
        this.txtAlign = txtAlign;
    }

    public String getSubTxt() {
        return subTxt;
    }

    public void setSubTxt(String subTxt) {
        this.subTxt = subTxt;
    }

    public String getBtn() {
        return btn;
    }

    public void setBtn(String btn) {
        this.btn = btn;
    }

    public String getBg() {
        return bg;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Null fields are left out because put with a null value stores nothing, so a fresh CardItem
     * serialises to an empty object.
     */
    @Override
    public JSONObject toJson() {
        JSONObject o = new JSONObject();
        try {
            o.put("txt", getTxt());
            o.put("txt_align", getTxtAlign());
            o.put("sub_txt", getSubTxt());
            o.put("btn", getBtn());
            o.put("bg", getBg());
            o.put("icon", getIcon());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o;
    }



    /**
     * Requires a non-null o: the optString calls dereference it directly, after the superclass
     * fromJson has run on the same object. Missing keys become empty strings.
     */
    @Override
    public void fromJson(JSONObject o) {
        super.fromJson(o);
        txt = o.optString("txt");
        txtAlign = o.optString("txt_align");
        subTxt = o.optString("sub_txt");
        btn = o.optString("btn");
        icon = o.optString("icon");
        bg = o.optString("bg");
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
