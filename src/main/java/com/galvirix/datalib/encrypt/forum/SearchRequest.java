/*
 * Gathers search and post-paging parameters through setters and writes them out as one flat JSON
 * object. toJson is the only output, and fromJson leaves the object unchanged. String fields that
 * are still null drop out of the JSON, while int fields are always written.
 */
package com.galvirix.datalib.encrypt.forum;

import com.galvirix.datalib.encrypt.model.JsonModel;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchRequest extends JsonModel{

    private int interval;

    public static final int SCOPE_DEFAULT = 3;

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_ADVANCED = 1;

    /**
     * Values for target, as that field's comment lists them.
     */
    public static final String TARGET_ALL = "ALL";
    public static final String TARGET_MY = "MY";

    public static final int MAX_INTERVAL = 30;

    public static final int DIR_DEFAULT = 0;
    public static final int MAX_SIZE = 6;

    /**
     * 会话ID
     */
    private String sessionId;
    private String qmid;
    /**
     * 查询类型
     */
    private int type;
    /**
     * 查询方向
     */
    private int dir;

    /**
     * Posts paging: the game, first page (0) or next page (1) after lastPostId, and page size.
     */
    private String gameId;
    private int loadType;
    private String lastPostId;
    private int pageSize;

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    public void setLastPostId(String lastPostId) {
        this.lastPostId = lastPostId;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    /**
     * 查询目标：ALL 或 MY
     */
    private String target;

    public String getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public int getDateTo() {
        return dateTo;
    }

    public void setDateTo(int dateTo) {
        this.dateTo = dateTo;
    }

    /**
     * 查询范围，起始时间
     */
    private String dateFrom;
    /**
     * 查询范围，结束时间
     */
    private int dateTo;

    public int getDir() {
        return dir;
    }

    public void setDir(int dir) {
        this.dir = dir;
    }

    /**
     * 查询关键字
     */
    private String keyword;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getQmid() {
        return qmid;
    }

    public void setQmid(String qmid) {
        this.qmid = qmid;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public JSONObject toJson() {
        // Each field goes to a lowercase key. A String field left null is omitted, because put
        // with a null value removes the key, but int fields always appear, as 0 if never set. With
        // only keyword "a" and pageSize 6 set, the result is
        // {"type":0,"dir":0,"datato":0,"keyword":"a","interval":0,"loadtype":0,"pagesize":6}.
        JSONObject jo = new JSONObject();
        try {
            jo.put("sid", sessionId);
            jo.put("qmid", qmid);
            jo.put("type", type);
            jo.put("dir", dir);
            jo.put("target", target);
            // dateFrom is written under "datafrom" and dateTo under "datato", so a receiver has to
            // read those exact keys.
            jo.put("datafrom", dateFrom);
            jo.put("datato", dateTo);
            jo.put("keyword", keyword);
            jo.put("interval", interval);
            jo.put("gameid", gameId);
            jo.put("loadtype", loadType);
            jo.put("lastpostid", lastPostId);
            jo.put("pagesize", pageSize);
        } catch (JSONException e) {

        }
        // If put throws, the keys written before it stay and this partly filled object is
        // returned.
        return jo;
    }

    @Override
    public void fromJson(JSONObject jsonObject) {

    }
}
