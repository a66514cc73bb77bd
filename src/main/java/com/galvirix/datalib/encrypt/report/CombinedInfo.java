/*
 * Wraps two other JSON models and nests their output under the keys qmzsinfo and biddingosinfo.
 * Both parts must be set before toJson is called. fromJson has an empty body, so this record is
 * written but never read back.
 */
package com.galvirix.datalib.encrypt.report;

import com.galvirix.datalib.encrypt.model.JsonModel;

import org.json.JSONObject;

public class CombinedInfo extends JsonModel {

    private JsonModel qmzsInfo = null;
    private JsonModel biddingOsInfo = null;

    // 设置 qmzs 信息
    public void setQmzsInfo(JsonModel info) {
        qmzsInfo = info;
    }

    // 获取 qmzs 信息
    public JsonModel getQmzsInfo() {
        return qmzsInfo;
    }

    // 设置 biddingos 信息
    public void setBiddingOsInfo(JsonModel info) {
        biddingOsInfo = info;
    }

    // 获取 biddingos 信息
    public JsonModel getBiddingOsInfo() {
        return biddingOsInfo;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // A null qmzsInfo throws here, the catch prints the exception, and an empty object is
            // returned. A null biddingOsInfo instead leaves an object holding only qmzsinfo.
            json.put("qmzsinfo", qmzsInfo.toJson());
            json.put("biddingosinfo", biddingOsInfo.toJson());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public void fromJson(JSONObject json) {
    }

    @Override
    public String toString() {
        JSONObject json = toJson();
        return json == null ? "" : json.toString();
    }
}
