/*
 * Holds one app or game entry: catalog fields from a server plus local display state. toJson and
 * fromJson map only the private catalog fields to fixed JSON keys, and parse builds an instance
 * from JSON text through fromJson. The public fields (label, icon, localPath, checked, sortOrder,
 * sortRank) never appear in JSON. Java serialization writes every field except the icon Drawable,
 * which is blanked only for the duration of the write.
 */
package com.galvirix.datalib.encrypt.model;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfo extends JsonModel implements Serializable {
    /**
     * Values stored in isGame; the field defaults to TYPE_GAME, and fromJson also yields TYPE_GAME
     * (0) when "isgame" is absent because optInt falls back to 0.
     */
    public static final int TYPE_GAME = 0;
    public static final int TYPE_APP = 1;
    public static final int TYPE_WEB = 2;
    /**
     * Values stored in hasPc; a missing "haspc" key parses to 0, which is FLAG_OFF.
     */
    public static final int FLAG_OFF = 0;
    public static final int FLAG_ON = 1;

    private String tag;
    private String pkgName;
    private String appId;
    private String gameId;
    private String appName;
    private String size;
    private String verName;
    private int verCode;
    private String dlUrl;
    private String icoUrl;
    private String apkMd5;
    private String downTimes;
    private String searchPkgName;
    private int isGame = TYPE_GAME;
    private int hasPc = FLAG_OFF;

    /**
     * These public fields are local state only: neither toJson nor fromJson touches them, so they
     * are lost on a JSON round trip, though ordinary Java serialization keeps all but icon.
     */
    public String label;
    public Drawable icon;
    public String localPath;
    public boolean checked;
    /**
     * Both start at -1 and are never set or read inside this class.
     */
    public int sortOrder = -1;
    public int sortRank = -1;

    public AppInfo() {
    }

    /**
     * Drawable is not Serializable, so icon is nulled before defaultWriteObject to avoid a
     * NotSerializableException. The finally block restores it even when the write throws, leaving
     * this live object unchanged; a deserialized copy always has a null icon.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        Drawable savedIcon = icon;
        icon = null;
        try {
            out.defaultWriteObject();
        } finally {
            icon = savedIcon;
        }
    }

    /**
     * Only these six fields are set; the rest stay null or 0, with isGame at TYPE_GAME and hasPc
     * at FLAG_OFF.
     */
    public AppInfo(String appId, String appName, String dlUrl, String pkgName, int verCode, String icoUrl) {
        this.appId = appId;
        this.appName = appName;
        this.dlUrl = dlUrl;
        this.pkgName = pkgName;
        this.verCode = verCode;
        this.icoUrl = icoUrl;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getDlUrl() {
        return dlUrl;
    }

    public void setDlUrl(String dlUrl) {
        this.dlUrl = dlUrl;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getIcoUrl() {
        return icoUrl;
    }

    public void setIcoUrl(String icoUrl) {
        this.icoUrl = icoUrl;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getVerName() {
        return verName;
    }

    public void setVerName(String verName) {
        this.verName = verName;
    }

    public int getVerCode() {
        return verCode;
    }

    public void setVerCode(int verCode) {
        this.verCode = verCode;
    }

    public String getApkMd5() {
        return apkMd5;
    }

    public void setApkMd5(String apkMd5) {
        this.apkMd5 = apkMd5;
    }

    public String getDownTimes() {
        return downTimes;
    }

    public void setDownTimes(String downTimes) {
        this.downTimes = downTimes;
    }

    public String getSearchPkgName() {
        return searchPkgName;
    }

    public void setSearchPkgName(String searchPkgName) {
        this.searchPkgName = searchPkgName;
    }

    /**
     * Returns the int code rather than a boolean; compare it with TYPE_GAME, TYPE_APP or TYPE_WEB.
     */
    public int isGame() {
        return isGame;
    }

    public void setIsGame(int isGame) {
        this.isGame = isGame;
    }

    public int hasPc() {
        return hasPc;
    }

    public void setHasPc(int hasPc) {
        this.hasPc = hasPc;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    /**
     * With org.json, putting a null value removes the key, so any null string field is omitted
     * from the output rather than written as null. The key spellings, including "searchPgkName",
     * must stay identical to those in fromJson or values will not survive a round trip. A
     * JSONException is swallowed and the partly filled object is returned.
     */
    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("pkgname", getPkgName());
            jsonObject.put("appid", getAppId());
            jsonObject.put("gameid", getGameId());
            jsonObject.put("appname", getAppName());
            jsonObject.put("size", getSize());
            jsonObject.put("verName", getVerName());
            jsonObject.put("verCode", getVerCode());
            jsonObject.put("dlUrl", getDlUrl());
            jsonObject.put("icoUrl", getIcoUrl());
            jsonObject.put("apkmd5", getApkMd5());
            jsonObject.put("downtimes", getDownTimes());
            jsonObject.put("searchPgkName", getSearchPkgName());
            jsonObject.put("isgame", isGame());
            jsonObject.put("haspc", hasPc());
        } catch (JSONException e) {
        }
        return jsonObject;
    }

    @Override
    public void fromJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            pkgName = jsonObject.optString("pkgname");
            appId = jsonObject.optString("appid");
            gameId = jsonObject.optString("gameid");
            appName = jsonObject.optString("appname");
            size = jsonObject.optString("size");
            verName = jsonObject.optString("verName");
            verCode = jsonObject.optInt("verCode");
            dlUrl = jsonObject.optString("dlUrl");
            icoUrl = jsonObject.optString("icoUrl");
            apkMd5 = jsonObject.optString("apkmd5");
            downTimes = jsonObject.optString("downtimes");
            searchPkgName = jsonObject.optString("searchPgkName");
            isGame = jsonObject.optInt("isgame");
            hasPc = jsonObject.optInt("haspc");
        }
    }

    @Override
    public String toString() {
        JSONObject jsonObject = toJson();
        return jsonObject == null ? "" : jsonObject.toString();
    }

    /**
     * Returns null when the text is not valid JSON, after printing the stack trace. Otherwise it
     * returns a new AppInfo filled by fromJson.
     */
    public static AppInfo parse(String jsonString) {
        AppInfo appInfo = null;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject != null) {
            appInfo = new AppInfo();
            appInfo.fromJson(jsonObject);
        }
        return appInfo;
    }

    /**
     * True only for a non-null, non-empty package name; after fromJson, a missing "pkgname" gives
     * "" and therefore false.
     */
    public boolean hasPkgName() {
        return !TextUtils.isEmpty(getPkgName());
    }
}
