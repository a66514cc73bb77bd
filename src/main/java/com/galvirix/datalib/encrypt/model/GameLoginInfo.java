/*
 * Holds a user's sid, an app id and a game id for a game login and maps them to the JSON keys
 * "sid", "appid" and "gameId". Note the lowercase "appid" key for the appId field.
 */
package com.galvirix.datalib.encrypt.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc: 游戏登录信息
 */
public class GameLoginInfo extends JsonModel {

    private String gameId;
    private String sid; // 用户的sId
    private String appId; // 游戏appId

    public GameLoginInfo() {
        super();
    }

    /**
     * This constructor leaves gameId null, so toJson omits its key until setGameId is called.
     */
    public GameLoginInfo(String sid, String appId) {
        this.sid = sid;
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("sid", getSid());
            jo.put("appid", getAppId());
            jo.put("gameId", getGameId());
        } catch (JSONException e) {

        }
        return jo;
    }

    @Override
    public void fromJson(JSONObject jo) {

        // There is no null check here, so the caller must pass a non-null object; missing keys
        // become empty strings.
        sid = jo.optString("sid");
        appId = jo.optString("appid");
        gameId = jo.optString("gameId");
    }

}
