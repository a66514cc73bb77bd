/*
 * Builds the JSON body of a sync request from a session id, a message serial, update types, games,
 * user info, and a cut post, reply and pictures. toJson writes each nested model through that
 * model's own toJson, except the post, which goes through toCutJson. Any part that is null is left
 * out. fromJson leaves the object unchanged.
 */
package com.galvirix.datalib.encrypt.forum;

import com.galvirix.datalib.encrypt.model.AppInfo;
import com.galvirix.datalib.encrypt.model.JsonModel;
import com.galvirix.datalib.encrypt.model.UserInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncRequest extends JsonModel{

    private String sessionId;

    public String getMaxMsgSn() {
        return maxMsgSn;
    }

    public void setMaxMsgSn(String maxMsgSn) {
        this.maxMsgSn = maxMsgSn;
    }

    private String maxMsgSn;
    /**
     * Written under the key "updateType" as a JSON array of the same ints in the same order.
     */
    private int[] updateTypes;

    private List<AppInfo> games;

    private UserInfo userInfo;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    private int type;

    private List<PicInfo> cutpics;
    public List<PicInfo> getCutpics() {
        return cutpics;
    }

    public void setCutpics(List<PicInfo> cutpics) {
        this.cutpics = cutpics;
    }

    public Post getCutpost() {
        return cutpost;
    }

    public void setCutpost(Post cutpost) {
        this.cutpost = cutpost;
    }

    public Reply getCutreply() {
        return cutreply;
    }

    public void setCutreply(Reply cutreply) {
        this.cutreply = cutreply;
    }

    /**
     * Serialized with Post.toCutJson, not with toJson like the other nested models.
     */
    private Post cutpost;
    private Reply cutreply;




    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int[] getUpdateTypes() {
        return updateTypes;
    }

    public void setUpdateTypes(int[] updateTypes) {
        this.updateTypes = updateTypes;
    }

    public List<AppInfo> getGames() {
        return games;
    }

    public void setGames(List<AppInfo> games) {
        this.games = games;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jo = new JSONObject();
        try {
            // sid and maxmsgsn drop out when null, because put removes a key whose value is null.
            jo.put("sid", sessionId);
            jo.put("maxmsgsn", maxMsgSn);
            // A null list writes no key at all, while an empty list writes []. Two games give
            // "usergames":[{...},{...}].
            if (games != null){
                JSONArray gamesArray = new JSONArray();
                for (int i = 0; i < games.size(); i++) {
                    gamesArray.put(games.get(i).toJson());
                }
                jo.put("usergames", gamesArray);
            }
            if (updateTypes != null){
                JSONArray updateTypesArray = new JSONArray();
                // Order is kept, so {1,3} becomes [1,3].
                for (int i = 0; i < updateTypes.length; i++) {
                    updateTypesArray.put(updateTypes[i]);
                }
                jo.put("updateType", updateTypesArray);
            }
            if (userInfo != null){
                jo.put("userinfo", userInfo.toJson());
            }
            if (cutpics != null){
                JSONArray cutPicsArray = new JSONArray();
                for (int i = 0; i < cutpics.size(); i++) {
                    cutPicsArray.put(cutpics.get(i).toJson());
                }
                jo.put("cutpics", cutPicsArray);
            }
            if (cutpost != null){
                jo.put("cutpost", cutpost.toCutJson());
            }
            if (cutreply != null){
                jo.put("cutreply", cutreply.toJson());
            }
            // Always written; 0 when setType was never called.
            jo.put("type", type);
        } catch (JSONException e) {

        }
        // If a put throws, the keys already written are kept and the partial object is returned.
        return jo;
    }

    @Override
    public void fromJson(JSONObject jo) {

    }
}
