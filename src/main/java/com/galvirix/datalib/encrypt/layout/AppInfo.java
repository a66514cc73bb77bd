/*
 * Maps an app record to and from a flat JSON object with snake_case keys; the fields hold id,
 * name, icon, counts, download data and a checksum. All ten fields are strings, and toJson and
 * fromJson use the same key set, so values survive a round trip.
 */
package com.galvirix.datalib.encrypt.layout;

import com.galvirix.datalib.encrypt.model.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfo extends JsonModel {

    private String appId;
    private String name;
    private String icon;
    /**
     * Kept as text; optString turns a JSON number into its string form, so 1200 is read as "1200".
     */
    private String downloadCount;
    private String updateTime;
    private String headBg;
    private String packageName;
    private String downloadUrl;
    private String verCode;
    private String appMd5;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(String downloadCount) {
        this.downloadCount = downloadCount;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getHeadBg() {
        return headBg;
    }

    public void setHeadBg(String headBg) {
        this.headBg = headBg;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getVerCode() {
        return verCode;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }

    public String getAppMd5() {
        return appMd5;
    }

    public void setAppMd5(String appMd5) {
        this.appMd5 = appMd5;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jo = new JSONObject();
        try {
            // A null field is omitted, since put drops a key whose value is null.
            jo.put("app_id", getAppId());
            jo.put("name", getName());
            jo.put("icon", getIcon());
            jo.put("download_count", getDownloadCount());
            jo.put("update_time", getUpdateTime());
            jo.put("head_bg", getHeadBg());
            jo.put("package_name", getPackageName());
            jo.put("download_url", getDownloadUrl());
            jo.put("ver_code", getVerCode());
            jo.put("appmd5", getAppMd5());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put throws, the trace is printed and the keys written so far are returned.
        return jo;
    }

    @Override
    public void fromJson(JSONObject jo) {
        // A null argument leaves all fields as they were.
        if (jo != null) {
            // optString yields "" for a missing key, so fields read here are never null.
            // {"app_id":"7"} gives appId "7" and "" for the other nine, and toJson later writes
            // those as "" instead of omitting them.
            appId = jo.optString("app_id");
            name = jo.optString("name");
            icon = jo.optString("icon");
            downloadCount = jo.optString("download_count");
            updateTime = jo.optString("update_time");
            headBg = jo.optString("head_bg");
            packageName = jo.optString("package_name");
            downloadUrl = jo.optString("download_url");
            verCode = jo.optString("ver_code");
            appMd5 = jo.optString("appmd5");
        }
    }

    @Override
    public String toString() {
        // Uses JsonModel's toString, not the JSON text that ButtonAction and CardPanel return.
        return super.toString();
    }
}
