/*
 * Holds one request envelope (id, interface version, device code, action id, payload string and
 * signature) and converts it to and from a flat JSONObject through the JsonModel toJson/fromJson
 * pair. Both methods use the same six key names, so a toJson result passed to fromJson restores
 * every field. The one difference is that a null string is left out by put and comes back as an
 * empty string.
 */
package com.galvirix.datalib.encrypt.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc:请求参数类
 */
public class ActionRequest extends JsonModel {

    private long id; // 请求id
    private String devCode; // 设备标识
    private String data; // 请求数据
    private String actionId; // actionId
    private String sign; // 签名
    private String ver; // 接口版本号

    public ActionRequest() {
        super();
    }

    public ActionRequest(long id, String ver, String devCode, String actionId, String data, String sign) {
        this.id = id;
        this.ver = ver;
        this.devCode = devCode;
        this.actionId = actionId;
        this.data = data;
        this.sign = sign;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDevCode() {
        return devCode;
    }

    public void setDevCode(String devCode) {
        this.devCode = devCode;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    /**
     * Keys are written in the order id, ver, devCode, actionId, data, sign. A JSONException is
     * swallowed, so the caller gets the object with whatever keys were written before it.
     */
    @Override
    public JSONObject toJson() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("id", getId());
            jo.put("ver", getVer());
            jo.put("devCode", getDevCode());
            jo.put("actionId", getActionId());
            jo.put("data", getData());
            jo.put("sign", getSign());
        } catch (JSONException e) {
        }
        return jo;
    }

    @Override
    public void fromJson(JSONObject jo) {
        // A missing key reads as 0 for id and as "" for each string, never null, because optLong
        // and optString fall back to those defaults.
        id = jo.optLong("id");
        ver = jo.optString("ver");
        devCode = jo.optString("devCode");
        actionId = jo.optString("actionId");
        data = jo.optString("data");
        sign = jo.optString("sign");
    }

}
