/*
 * Models a banner with an image, an integer label, a title, a description and one ButtonAction,
 * and maps it to and from a JSONObject whose action sits under the capitalised key "Action" in
 * both directions.
 */
package com.galvirix.datalib.encrypt.layout;

import com.galvirix.datalib.encrypt.model.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerItem extends JsonModel {
    private String img;
    private int label;
    private String title;
    private String desc;
    private ButtonAction action;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getLabel() {
        return label;
    }

    public void setLabel(int label) {
        this.label = label;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public ButtonAction getAction() {
        return action;
    }

    public void setAction(ButtonAction action) {
        this.action = action;
    }

    /**
     * Needs action to be non-null: getAction().toJson() would otherwise throw a
     * NullPointerException, which the JSONException catch does not stop. After fromJson with a
     * non-null object this always holds.
     */
    @Override
    public JSONObject toJson() {
        JSONObject o = new JSONObject();
        try {
            o.put("img", getImg());
            o.put("label", getLabel());
            o.put("title", getTitle());
            o.put("desc", getDesc());
            o.put("Action", getAction().toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o;
    }

    @Override
    public void fromJson(JSONObject o) {
        if (null != o) {
            img = o.optString("img");
            // label is numeric here, so optInt gives 0 when it is missing or cannot be converted.
            label = o.optInt("label");
            title = o.optString("title");
            desc = o.optString("desc");
            // An existing action is reused and refilled in place.
            if (action == null) {
                action = new ButtonAction();
            }
            action.fromJson(o.optJSONObject("Action"));
        }
    }

    @Override
    public String toString() {
        JSONObject o = toJson();
        return o == null ? "" : o.toString();
    }
}
