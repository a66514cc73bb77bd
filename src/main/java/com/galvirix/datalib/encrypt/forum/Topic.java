/*
 * Models a forum topic (id, name, follow flag, icon and background URLs, post count, app flag and
 * an AppInfo) and maps it to and from org.json, as used for Post's topic list. status starts at
 * CODE_DEFAULT and changes only through setStatus, since the JSON conversion never reads or writes
 * it.
 */
package com.galvirix.datalib.encrypt.forum;

import com.galvirix.datalib.encrypt.model.AppInfo;
import com.galvirix.datalib.encrypt.model.JsonModel;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 话题
 */
public class Topic extends JsonModel implements Serializable {

    public static final int TYPE_ONE = 1;

    public static final int TYPE_TWO = 2;

    public static final int TYPE_THREE = 3;

    public static final int TYPE_FOUR = 4;

    public static final int FOLLOW_ON = 1;

    public static final int CODE_20001 = 20001;

    public static final int CODE_20002 = 20002;

    public static final int CODE_DEFAULT = 20000;
    /**
     * 话题编号
     */
    private String topicId;
    /**
     * 是否关注话题
     */
    private int isFollow;
    /**
     * 话题名称
     */
    private String topicName = "";
    /**
     * icon 图
     */
    private String icoUrl;
    /**
     * BG URL
     */
    private String bgUrl;
    /**
     * 帖子数
     */
    private int postsNum;
    /**
     * 是否 App 话题
     */
    private int isApp;
    /**
     * App 详细对象
     */
    private AppInfo app;

    /**
     * Starts at 20000 (CODE_DEFAULT). fromJson does not reset it, so a parsed topic keeps whatever
     * status it had.
     */
    private int status = CODE_DEFAULT;

    public AppInfo getApp() {
        return app;
    }

    public void setApp(AppInfo app) {
        this.app = app;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public String getIcoUrl() {
        return icoUrl;
    }

    public void setIcoUrl(String icoUrl) {
        this.icoUrl = icoUrl;
    }

    public int getIsApp() {
        return isApp;
    }

    public void setIsApp(int isApp) {
        this.isApp = isApp;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getPostsNum() {
        return postsNum;
    }

    public void setPostsNum(int postsNum) {
        this.postsNum = postsNum;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public JSONObject toJson() {
        // The keys "icoURL" and "bgURL" carry upper-case letters, and fromJson uses the same
        // spelling. Null strings are dropped by put, and the app object is nested only when set.
        JSONObject obj = new JSONObject();

        try {
            obj.put("topicid", this.topicId);
            obj.put("topicname", this.topicName);
            obj.put("isfollow", this.isFollow);
            obj.put("icoURL", this.icoUrl);
            obj.put("bgURL", this.bgUrl);
            obj.put("postsnum", this.postsNum);
            obj.put("isapp", this.isApp);
            if (this.app != null) {
                obj.put("app", this.app.toJson());
            }
        } catch (JSONException jsonEx) {

        }

        return obj;
    }

    @Override
    public void fromJson(JSONObject json) {
        // A null argument leaves every field as it was.
        if (json != null) {
            this.topicId = json.optString("topicid");
            // A missing "topicname" sets topicName to "", the same as its initial value, while a
            // missing "topicid" turns a null id into "".
            this.topicName = json.optString("topicname");
            this.isFollow = json.optInt("isfollow");
            this.icoUrl = json.optString("icoURL");
            this.bgUrl = json.optString("bgURL");
            this.postsNum = json.optInt("postsnum");
            this.isApp = json.optInt("isapp");
            // app is non-null after parsing even without an "app" key, so a toJson call afterwards
            // writes an "app" entry.
            if (this.app == null) {
                this.app = new AppInfo();
            }

            this.app.fromJson(json.optJSONObject("app"));
        }
    }

}
