/*
 * Reads one forum response object into two counters, one user record and six typed lists: cut
 * posts, users, posts, apps, replies and topics. fromJson is the only method that fills the
 * object, and the getters and setters expose what it read. Each list is created on first use and
 * then only appended to, so a second fromJson call on the same instance adds to the lists from the
 * first call instead of replacing them. Each array is parsed on its own, so a bad element in one
 * array does not stop the arrays after it.
 */
package com.galvirix.datalib.encrypt.forum;

import com.galvirix.datalib.encrypt.model.AppInfo;
import com.galvirix.datalib.encrypt.model.JsonModel;
import com.galvirix.datalib.encrypt.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeResponse extends JsonModel {

    /**
     * Keeps a reference to the last object passed to fromJson, so keys that are not copied into
     * fields can still be read from it, and later changes to that object show through here.
     */
    public JSONObject rawJson;
    /**
     * 用户信息
     */
    private UserInfo userInfo;

    /**
     * 子楼帖子列表
     */
    private List<Post> cutposts;

    private List<UserInfo> userInfos;

    /**
     * 帖子列表
     */
    private List<Post> posts;

    private List<AppInfo> apps;

    private List<Reply> replys;

    private List<Topic> topics;

    /**
     * 未阅读数量
     */
    private int unmsgnum;

    /**
     * Read from "interval" by fromJson; 0 when the key is missing or cannot be read as a number.
     */
    private int interval;

    /**
     * fromJson never fills this field; only setCursor changes it.
     */
    private int cursor;

    public int getUnmsgnum() {
        return unmsgnum;
    }

    public void setUnmsgnum(int unmsgnum) {
        this.unmsgnum = unmsgnum;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public List<AppInfo> getApps() {
        return apps;
    }

    public void setApps(List<AppInfo> apps) {
        this.apps = apps;
    }

    public List<Post> getCutposts() {
        return cutposts;
    }

    public void setCutposts(List<Post> cutposts) {
        this.cutposts = cutposts;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(int cursor) {
        this.cursor = cursor;
    }

    public List<Post> getPosts() {
        return posts;
    }

    public void setPosts(List<Post> posts) {
        this.posts = posts;
    }

    public List<Reply> getReplys() {
        return replys;
    }

    public void setReplys(List<Reply> replys) {
        this.replys = replys;
    }

    public List<Topic> getTopics() {
        return topics;
    }

    public void setTopics(List<Topic> topics) {
        this.topics = topics;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public List<UserInfo> getUserInfos() {
        return userInfos;
    }

    public void setUserInfos(List<UserInfo> userInfos) {
        this.userInfos = userInfos;
    }

    @Override
    public JSONObject toJson() {
        return null;
    }

    @Override
    public void fromJson(JSONObject jo) {
        // A null argument leaves every field as it was.
        if (jo != null) {
            rawJson = jo;
            // optInt gives 0 for a missing key and converts numeric text, so {"unmsgnum":"4"}
            // gives 4 and {} gives 0.
            unmsgnum = jo.optInt("unmsgnum");
            interval = jo.optInt("interval");
            // The same UserInfo is reused across calls and refilled from "userinfo"; optJSONObject
            // hands over null when that key is missing or not an object, and what happens then is
            // up to UserInfo.fromJson.
            if (userInfo == null){
                userInfo = new UserInfo();
            }
            userInfo.fromJson(jo.optJSONObject("userinfo"));

            // The list is created only once, and parsed items are appended after any already
            // present.
            if (cutposts == null){
                cutposts = new ArrayList<>();
            }
            JSONArray cutpostsArray = jo.optJSONArray("cutposts");
            if (cutpostsArray != null){
                // getJSONObject throws on the first element that is not an object, which ends this
                // loop only: items before it stay, items after it in this array are dropped, and
                // the later arrays are still parsed. For "cutposts":[{...},5,{...}] only the first
                // post is kept.
                try {
                    for (int i = 0; i < cutpostsArray.length(); i++) {
                        JSONObject cutpostsObject = cutpostsArray.getJSONObject(i);
                        if (cutpostsObject != null){
                            Post item = new Post();
                            item.fromJson(cutpostsObject);
                            cutposts.add(item);
                        }
                    }
                } catch (JSONException e) {

                }
            }

            if (userInfos == null){
                userInfos = new ArrayList<>();
            }
            // Filled from the lowercase key "userinfos", under the same stop-at-first-bad-element
            // rule as cutposts.
            JSONArray usersArray = jo.optJSONArray("userinfos");
            if (usersArray != null){
                try {
                    for (int i = 0; i < usersArray.length(); i++) {
                        JSONObject uo = usersArray.getJSONObject(i);
                        if (uo != null){
                            UserInfo item = new UserInfo();
                            item.fromJson(uo);
                            userInfos.add(item);
                        }
                    }
                } catch (JSONException e) {

                }
            }

            if (posts == null){
                posts = new ArrayList<>();
            }
            // Holds entries from "posts", kept apart from cutposts although both lists hold Post.
            JSONArray postsArray = jo.optJSONArray("posts");
            if (postsArray != null){
                try {
                    for (int i = 0; i < postsArray.length(); i++) {
                        JSONObject uo = postsArray.getJSONObject(i);
                        if (uo != null){
                            Post item = new Post();
                            item.fromJson(uo);
                            posts.add(item);
                        }
                    }
                } catch (JSONException e) {

                }
            }

            if (apps == null){
                apps = new ArrayList<>();
            }
            // Elements are the model package's AppInfo, from the import, not the layout package's
            // class of the same name.
            JSONArray appsArray = jo.optJSONArray("apps");
            if (appsArray != null){
                try {
                    for (int i = 0; i < appsArray.length(); i++) {
                        JSONObject uo = appsArray.getJSONObject(i);
                        if (uo != null){
                            AppInfo item = new AppInfo();
                            item.fromJson(uo);
                            apps.add(item);
                        }
                    }
                } catch (JSONException e) {

                }
            }

            if (replys == null){
                replys = new ArrayList<>();
            }
            JSONArray replysArray = jo.optJSONArray("replys");
            if (replysArray != null){
                try {
                    for (int i = 0; i < replysArray.length(); i++) {
                        JSONObject uo = replysArray.getJSONObject(i);
                        if (uo != null){
                            Reply item = new Reply();
                            item.fromJson(uo);
                            replys.add(item);
                        }
                    }
                } catch (JSONException e) {

                }
            }

            if (topics == null){
                topics = new ArrayList<>();
            }
            JSONArray topicsArray = jo.optJSONArray("topics");
            if (topicsArray != null){
                try {
                    for (int i = 0; i < topicsArray.length(); i++) {
                        JSONObject uo = topicsArray.getJSONObject(i);
                        if (uo != null){
                            Topic item = new Topic();
                            item.fromJson(uo);
                            topics.add(item);
                        }
                    }
                } catch (JSONException e) {

                }
            }
        }
    }
}
