/*
 * Pairs a title with a list of CardPanel components and converts both to and from JSON. fromJson
 * always leaves a title in place, even when the JSON has no "title" key, because
 * TitleBlock.fromJson with null changes nothing. So once fromJson has run, both title and
 * components are non-null, which is what toJson needs.
 */
package com.galvirix.datalib.encrypt.layout;

import java.util.ArrayList;
import java.util.List;

import com.galvirix.datalib.encrypt.model.JsonModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupBlock extends JsonModel {

    /**
     * 标题组件信息
     */
    private TitleBlock title;

    /**
     * 组件列表
     */
    private List<CardPanel> components;

    public List<CardPanel> getComponents() {
        return components;
    }

    public void setComponents(List<CardPanel> components) {
        this.components = components;
    }

    public TitleBlock getTitle() {
        return title;
    }

    public void setTitle(TitleBlock title) {
        this.title = title;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jo = new JSONObject();
        try {

            // title and components must both be set, since toJson calls their members directly.
            JSONObject titleObject = getTitle().toJson();
            jo.put("title", titleObject);

            JSONArray components = new JSONArray();
            for (int i=0; i<this.components.size(); i++) {
                components.put(this.components.get(i).toJson());
            }
            jo.put("components", components);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }

    @Override
    public void fromJson(JSONObject jo) {
        if (jo != null) {
            // The title is reused and refilled; when "title" is missing it gets null and stays
            // empty.
            if (title == null) {
                title = new TitleBlock();
            }
            title.fromJson(jo.optJSONObject("title"));

            // Components are appended after any already in the list.
            if (components == null) {
                components = new ArrayList<>();
            }
            JSONArray compsArray = jo.optJSONArray("components");
            if (compsArray != null) {
                try {
                    // The first element that is not an object throws and ends the loop, keeping
                    // earlier components.
                    for (int i = 0; i < compsArray.length(); i++) {
                        JSONObject theme = compsArray.getJSONObject(i);
                        if (theme != null) {
                            CardPanel item = new CardPanel();
                            item.fromJson(theme);
                            components.add(item);
                        }
                    }
                } catch (JSONException e) {

                }
            }
        }
    }
}
