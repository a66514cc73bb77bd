/*
 * Wraps a list of AppInfo entries as a JSON object whose single key "apps" holds an array. Each
 * element is produced or consumed by AppInfo's own toJson/fromJson.
 */
package com.galvirix.datalib.encrypt.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc:应用列表 model类
 */
public class AppList extends JsonModel {

    private List<AppInfo> apps; // 应用列表

    public AppList() {
        super();
    }

    public AppList(List<AppInfo> apps) {
        this.apps = apps;
    }

    public List<AppInfo> getApps() {
        return apps;
    }

    public void setApps(List<AppInfo> apps) {
        this.apps = apps;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jo = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < apps.size(); i++) {
                jsonArray.put(apps.get(i).toJson());
            }
            jo.put("apps", jsonArray);
        } catch (JSONException e) {
        }
        return jo;
    }

    @Override
    public void fromJson(JSONObject jo) {

        // fromJson appends to the existing list rather than replacing it, so calling it twice on
        // one instance yields each app twice. The list is created only when absent.
        if (apps == null) {
            apps = new ArrayList<AppInfo>();
        }

        JSONArray ja = jo.optJSONArray("apps");
        try {
            for (int i = 0; i < ja.length(); i++) {
                // getJSONObject throws JSONException if an element is not an object. The catch
                // then ends the loop, keeping the entries parsed before it.
                JSONObject item = ja.getJSONObject(i);
                if (item != null) {
                    AppInfo ai = new AppInfo();
                    ai.fromJson(item);
                    apps.add(ai);
                }
            }
        } catch (JSONException e) {
        }
    }

}
