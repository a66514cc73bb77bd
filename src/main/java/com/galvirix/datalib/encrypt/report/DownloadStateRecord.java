/*
 * Download report that adds state, error code and time to the download fields: action id, target,
 * url and size. Everything is written under actionid, qmid, target, url, size, state, errcode and
 * time. Callers set the fields and then call toJson or toString. fromJson restores only qmid, and
 * every other field keeps its value.
 */
package com.galvirix.datalib.encrypt.report;

import com.galvirix.datalib.encrypt.model.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadStateRecord extends JsonModel {

    private String qmid = "";
    private String actionId = "";
    private String target = "";
    private String url = "";
    private long size = 0;
    private String state = "";
    private int errCode = 0;
    /**
     * Held as an int, so it covers values up to 2147483647. A current millisecond clock reading is
     * larger and must be narrowed by the caller before setTime.
     */
    private int time = 0;

    // 设置 qmid
    public void setQmid(String qmid) {
        this.qmid = qmid;
    }

    // 获取 qmid
    public String getQmid() {
        return qmid;
    }

    // 行为 id
    public void setActionId(String id) {
        actionId = id;
    }

    public String getActionId() {
        return actionId;
    }

    // 备注
    public void setTarget(String ts) {
        target = ts;
    }

    public String getTarget() {
        return target;
    }

    // 下载地址
    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    // 下载大小
    public void setSize(long size) {
        this.size = size;
    }

    public long getSize() {
        return size;
    }

    // 状态
    public void setState(String state) {
        this.state = state;
    }

    public String getState() {
        return state;
    }

    // 错误码
    public void setErrCode(int err) {
        errCode = err;
    }

    public int getErrCode() {
        return errCode;
    }

    // 时间戳
    public void setTime(int t) {
        time = t;
    }

    public int getTime() {
        return time;
    }

    @Override
    public JSONObject toJson() {
        // The eight puts share one try block. A JSONException stops the remaining puts, and the
        // partly filled object is still returned.
        JSONObject json = new JSONObject();
        try {
            json.put("actionid", actionId);
            json.put("qmid", qmid);
            json.put("target", target);
            json.put("url", url);
            json.put("size", size);
            json.put("state", state);
            json.put("errcode", errCode);
            json.put("time", time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public void fromJson(JSONObject json) {
        if (json == null) {
            return;
        }
        try {
            // No other key is read. Size, state, errcode and time remain whatever the setters last
            // stored, or their initial empty or zero values.
            qmid = json.optString("qmid");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String toString() {
        JSONObject js = toJson();
        if (js == null) {
            return "";
        }
        return js.toString();
    }
}
