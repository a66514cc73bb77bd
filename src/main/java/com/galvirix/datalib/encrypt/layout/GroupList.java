/*
 * Top level of the layout: a list of GroupBlock groups under the key "groups". Each group goes
 * through GroupBlock's own toJson or fromJson, so a single call reads or writes the whole tree of
 * groups, cards and items.
 */
package com.galvirix.datalib.encrypt.layout;

import java.util.ArrayList;
import java.util.List;

import com.galvirix.datalib.encrypt.model.JsonModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupList extends JsonModel {
    /**
     * 分组列表
     */
    private List<GroupBlock> groups;

    public List<GroupBlock> getGroups() {
        return groups;
    }

    public void setGroups(List<GroupBlock> groups) {
        this.groups = groups;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jo = new JSONObject();
        try {

            JSONArray groupsArray = new JSONArray();
            // groups must be non-null here, set either by fromJson or by setGroups.
            for (int i = 0; i < groups.size(); i++) {
                groupsArray.put(groups.get(i).toJson());
            }
            jo.put("groups", groupsArray);
        } catch (JSONException e) {

        }
        // A JSONException is dropped silently, and the object is returned as filled so far.
        return jo;
    }

    @Override
    public void fromJson(JSONObject jo) {
        if (jo != null) {
            // The list is created once, and groups from later calls are appended.
            if (groups == null) {
                groups = new ArrayList<>();
            }
            JSONArray groupsArray = jo.optJSONArray("groups");
            if (groupsArray != null) {
                try {
                    // The first element that is not an object throws and ends the loop; groups
                    // read before it are kept.
                    for (int i = 0; i < groupsArray.length(); i++) {
                        JSONObject cuo = groupsArray.getJSONObject(i);
                        if (cuo != null) {
                            GroupBlock item = new GroupBlock();
                            item.fromJson(cuo);
                            groups.add(item);
                        }
                    }
                } catch (JSONException e) {

                }
            }
        }
    }
}
