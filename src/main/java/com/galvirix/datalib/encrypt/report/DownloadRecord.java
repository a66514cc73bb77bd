/*
 * Download report for one qmid, holding action id, target, url and size. It is written under
 * actionid, qmid, target, url and size. toJson builds a new object on each call and toString
 * returns its text. fromJson reads only qmid, so the download fields stay as they were after a
 * read.
 */
package com.galvirix.datalib.encrypt.report;

import com.galvirix.datalib.encrypt.model.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadRecord extends JsonModel {

    private String qmid = "";
    private String actionId = "";
    private String target = "";
    private String url = "";
    /**
     * Kept as a long, so a size beyond the int range, such as 3000000000, is stored and written
     * without truncation.
     */
    private long size = 0;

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

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // A string field set to null is dropped from the output, because put with a null value
            // removes the key rather than writing a JSON null.
            json.put("actionid", actionId);
            json.put("qmid", qmid);
            json.put("target", target);
            json.put("url", url);
            json.put("size", size);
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
            // Only qmid is read. Passing a record's own toJson output to fromJson on a new record
            // therefore restores qmid, while target, url and size remain empty strings or 0.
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
