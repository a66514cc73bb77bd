/*
 * Holds a title's icon, text, alignments, sub-title and colour, plus a button's text and its
 * ButtonAction, all under snake_case JSON keys. fromJson always leaves a ButtonAction attached, so
 * toJson on a parsed title always writes "btn_action".
 */
package com.galvirix.datalib.encrypt.layout;

import com.galvirix.datalib.encrypt.model.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

public class TitleBlock extends JsonModel {

    /**
     * 图标
     */
    private String icon;
    /**
     * 图标对齐方式
     */
    private String iconAlign;
    /**
     * 标题文本
     */
    private String txt;
    /**
     * 标题对齐方式
     */
    private String txtAlign;

    /**
     * 按钮文本
     */
    private String btnTxt;
    /**
     * 按钮操作
     */
    private ButtonAction btnAction;
    /**
     * 副标题
     */
    private String txtSub;
    /**
     * 副标题文字颜色
     */
    private String txtSubColor;

   public ButtonAction getBtnAction() {
        return btnAction;
    }

    public void setBtnAction(ButtonAction btnAction) {
        this.btnAction = btnAction;
    }

    public String getBtnTxt() {
        return btnTxt;
    }

    public void setBtnTxt(String btnTxt) {
        this.btnTxt = btnTxt;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIconAlign() {
        return iconAlign;
    }

    public void setIconAlign(String iconAlign) {
        this.iconAlign = iconAlign;
    }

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

    public String getTxtSub() {
        return txtSub;
    }

    public void setTxtSub(String txtSub) {
        this.txtSub = txtSub;
    }

    public String getTxtSubColor() {
        return txtSubColor;
    }

    public void setTxtSubColor(String txtSubColor) {
        this.txtSubColor = txtSubColor;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jo = new JSONObject();
        try {

            // A null string is omitted, but after fromJson no string is null, so each one is
            // written, as "" if it was missing.
            jo.put("icon", getIcon());
            jo.put("icon_align", getIconAlign());
            jo.put("txt", getTxt());
            jo.put("txt_align", getTxtAlign());
            jo.put("btn_txt", getBtnTxt());
            // put drops null values as keys, so a null btnAction is left out.
            jo.put("btn_action", getBtnAction() == null ? null : getBtnAction().toJson());
            jo.put("txt_sub", getTxtSub());
            jo.put("txt_sub_color", getTxtSubColor());
        } catch (JSONException e) {
            // If a put throws, the trace is printed and the keys written so far are returned.
            e.printStackTrace();
        }
        return jo;
    }

    @Override
    public void fromJson(JSONObject jo) {
        // A null argument changes nothing; GroupBlock counts on this to get an empty title when
        // "title" is absent.
        if (jo != null) {
            // optString gives "" for a missing key.
            icon = jo.optString("icon");
            iconAlign = jo.optString("icon_align");
            txt = jo.optString("txt");
            txtAlign = jo.optString("txt_align");
            btnTxt = jo.optString("btn_txt");
            txtSub = jo.optString("txt_sub");
            txtSubColor = jo.optString("txt_sub_color");
            // The action is created when absent and filled from "btn_action".
            // ButtonAction.fromJson ignores null, so without that key the action has type 0 and
            // null params, and toJson then writes "btn_action":{"type":0}.
            if (btnAction == null) {
                btnAction = new ButtonAction();
            }
            btnAction.fromJson(jo.optJSONObject("btn_action"));
        }
    }
}
