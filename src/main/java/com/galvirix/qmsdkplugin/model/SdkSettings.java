/*
 * SDK option flags with defaults, converted to and from JSON under capitalised keys such as
 * "AllowSwitchAccount"; fromJson only overwrites the keys present in its input.
 */
package com.galvirix.qmsdkplugin.model;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkSettings {
    private Boolean orientation = false; // 横竖屏设置
    private Boolean allowSwitchAccount = true; // 是否允许切换账号（默认允许）
    private Boolean allowLoginOut = false; // 是否允许退出登录（默认不允许）

    public SdkSettings(){
    }

    /**
     * 转换成JSONObject
     */
    public JSONObject toJson()
    {
        JSONObject obj = new JSONObject();
        // put throws only for invalid numbers, so with these Boolean values the catch is not
        // reached.
        try {
            obj.put("Orientation", orientation);
            obj.put("AllowSwitchAccount", allowSwitchAccount);
            obj.put("AllowLoginOut", allowLoginOut);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * obj must not be null. Missing keys keep the current value; for example, {"AllowLoginOut":
     * true} applied to fresh settings leaves Orientation false and AllowSwitchAccount true.
     */
    public boolean fromJson(JSONObject obj)
    {
        this.orientation = obj.optBoolean("Orientation", orientation);
        this.allowSwitchAccount = obj.optBoolean("AllowSwitchAccount", this.allowSwitchAccount);
        this.allowLoginOut = obj.optBoolean("AllowLoginOut", this.allowLoginOut);
        // Always returns true, so callers cannot use the result to detect bad input.
        return true;
    }

    public Boolean getOrientation() {
        return orientation;
    }

    public void setOrientation(Boolean orientation) {
        this.orientation = orientation;
    }

    public Boolean getAllowSwitchAccount() {
        return allowSwitchAccount;
    }

    public void setAllowSwitchAccount(Boolean allowSwitchAccount) {
        this.allowSwitchAccount = allowSwitchAccount;
    }

    public Boolean getAllowLoginOut() {
        return allowLoginOut;
    }

    public void setAllowLoginOut(Boolean allowLoginOut) {
        this.allowLoginOut = allowLoginOut;
    }
}
