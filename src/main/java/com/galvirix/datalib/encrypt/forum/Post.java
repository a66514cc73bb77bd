/*
 * Models one forum post: its author, text, counters, the viewer's flags, and its nested pictures,
 * topics and replies, with mapping to and from org.json. toJson writes the whole tree by calling
 * toJson on UserInfo, PicInfo, Topic and each Reply, and toCutJson trims that output to four keys.
 * fromJson fills the same tree by creating child objects and calling their fromJson. Unlike the
 * other forum models it does not extend JsonModel, so it cannot be passed where a JsonModel is
 * expected.
 */
package com.galvirix.datalib.encrypt.forum;

import com.galvirix.datalib.encrypt.model.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帖子
 */
public class Post implements Serializable {

    public static final int STATE_ONE = 1;
    public static final int STATE_ZERO = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_ZERO = 0;

    public static final int CODE_99 = 99;
    public static final int CODE_98 = 98;


    /**
     * 帖子编号
     */
    private String postId;
    /**
     * 发贴用户
     */
    private UserInfo owner;
    /**
     * 发布帖子的时间
     */
    private String time;
    /**
     * 以其他单位表示的时间
     */
    private String minutes = "";
    /**
     * 帖子正文
     */
    private String postText;
    /**
     * 扩展文本
     */
    private String extraText;
    /**
     * 帖子内容所包含的图片
     */
    private List<PicInfo> pics;
    /**
     * 帖子内容有关联的话题
     */
    private List<Topic> topics;
    /**
     * 收藏数
     */
    private int favoriteNum;
    /**
     * 分享数
     */
    private int shareNum;
    /**
     * 赞成数
     */
    private int supportNum;
    /**
     * 反对数
     */
    private int opposeNum;
    /**
     * 回复的数量
     */
    private int replyNum;
    /**
     * 帖子对应的回复对象
     */
    private ArrayList<Reply> replies;
    /**
     * 是否支持帖子
     */
    private int isSupport;
    /**
     * 是否反对帖子
     */
    private int isOppose;
    /**
     * 是否收藏帖子
     */
    private int isFavorite;
    /**
     * 帖子的浏览量
     */
    private int viewNum;

    public List<PicInfo> getPics() {
        return pics;
    }

    public void setPics(List<PicInfo> pics) {
        this.pics = pics;
    }

    /**
     * Declared as List, but setReplies accepts only an ArrayList, the type of the replies field.
     */
    public List<Reply> getReplies() {
        return replies;
    }

    public void setReplies(ArrayList<Reply> replies) {
        this.replies = replies;
    }

    public void setTopics(List<Topic> topics) {
        this.topics = topics;
    }

    public List<Topic> getTopics() {
        return topics;
    }

    public void setPostText(String postText) {
        this.postText = postText;
    }

    public int getFavoriteNum() {
        return favoriteNum;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setOpposeNum(int opposeNum) {
        this.opposeNum = opposeNum;
    }

    public int getIsOppose() {
        return isOppose;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public int getIsSupport() {
        return isSupport;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public void setSupportNum(int supportNum) {
        this.supportNum = supportNum;
    }

    public int getOpposeNum() {
        return opposeNum;
    }

    public void setIsFavorite(int mIsFavorite) {
        this.isFavorite = mIsFavorite;
    }

    public UserInfo getOwner() {
        return owner;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }

    public String getPostId() {
        return postId;
    }

    public String getPostText() {
        return postText;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public int getShareNum() {
        return shareNum;
    }

    public int getSupportNum() {
        return supportNum;
    }

    public String getTime() {
        return time;
    }

    public int getIsFavorite() {
        return isFavorite;
    }

    public int getViewNum() {
        return viewNum;
    }

    public String getExtraText() {
        return extraText;
    }

    public void setFavoriteNum(int favoriteNum) {
        this.favoriteNum = favoriteNum;
    }

    public void setOwner(UserInfo mOwner) {
        this.owner = mOwner;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setIsOppose(int mIsOppose) {
        this.isOppose = mIsOppose;
    }

    public void setIsSupport(int mIsSupport) {
        this.isSupport = mIsSupport;
    }

    public String getMinutes() {
        return minutes;
    }

    public void setMinutes(String minutes) {
        this.minutes = minutes;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // extraText and viewNum are never written, so they are lost on a trip through toJson
            // and fromJson.
            json.put("postid", postId);
            // The "own" key appears only when an owner is set. A null postId, time or text is
            // dropped by put.
            if (owner != null) {
                json.put("own", owner.toJson());
            }
            json.put("time", time);
            json.put("minutes", minutes);
            json.put("posttxt", postText);
            json.put("favoritenum", favoriteNum);
            json.put("sharenum", shareNum);
            json.put("supportnum", supportNum);
            json.put("opposenum", opposeNum);
            json.put("replynum", replyNum);
            json.put("issupport", isSupport);
            json.put("isoppose", isOppose);
            json.put("isfavorite", isFavorite);

            // A null list writes no key at all, while an empty list writes an empty array.
            // toCutJson copies the key only when it exists.
            if (pics != null) {
                JSONArray picArray = new JSONArray();
                for (int i = 0; i < pics.size(); i++) {
                    picArray.put(pics.get(i).toJson());
                }
                json.put("cutpics", picArray);

            }

            if (topics != null) {
                JSONArray topicArray = new JSONArray();
                for (int i = 0; i < topics.size(); i++) {
                    topicArray.put(topics.get(i).toJson());
                }
                json.put("cuttopics", topicArray);
            }

            if (replies != null) {
                JSONArray replyArray = new JSONArray();
                // Each Reply writes its own postObj, which in turn writes its replies, so the
                // Post/Reply nesting must stay free of cycles for this recursion to end.
                for (int i = 0; i < replies.size(); i++) {
                    replyArray.put(replies.get(i).toJson());
                }
                json.put("cutreplys", replyArray);
            }

        } catch (JSONException jsonEx) {
        }
        // A swallowed JSONException leaves the keys written so far; the result is never null.
        return json;
    }

    /**
     * The form a new post is sent in: its text, topics and uploaded pictures. The server knows the
     * owner from the session.
     */
    public JSONObject toCutJson() {
        // Building the full object first reuses the same key names and nested serialization, so
        // this form stays in step with toJson.
        JSONObject full = toJson();
        JSONObject json = new JSONObject();
        try {
            // has guards each copy because get throws JSONException for a missing key. Example:
            // with a null postId and null pics, only posttxt (if the text is set) and cuttopics
            // (if topics is set) are copied.
            for (String key : new String[] {"postid", "posttxt", "cutpics", "cuttopics"}) {
                if (full.has(key)) {
                    json.put(key, full.get(key));
                }
            }
        } catch (JSONException jsonEx) {
        }
        return json;
    }

    /**
     * The picture, topic and reply lists are appended to and never cleared, so parsing twice into
     * one object duplicates every element; parse into a fresh Post. A null argument changes
     * nothing. extraText and viewNum are not read.
     */
    public void fromJson(JSONObject json) {
        if (json != null) {
            // Missing string keys become "" and missing numbers 0. A post parsed without "posttxt"
            // has postText equal to "" and supportNum 0.
            postId = json.optString("postid");
            time = json.optString("time");
            minutes = json.optString("minutes");
            postText = json.optString("posttxt");
            favoriteNum = json.optInt("favoritenum");
            shareNum = json.optInt("sharenum");
            supportNum = json.optInt("supportnum");
            opposeNum = json.optInt("opposenum");
            replyNum = json.optInt("replynum");
            isSupport = json.optInt("issupport");
            isOppose = json
                    .optInt("isoppose");
            isFavorite = json.optInt("isfavorite");
            // owner is non-null after this even when "own" is absent. An existing owner object is
            // reused and refilled rather than replaced.
            if (owner == null) {
                owner = new UserInfo();
            }
            owner.fromJson(json.optJSONObject("own"));
            // The list is created even without a "cutpics" key. After parsing, getPics returns an
            // empty list rather than null, and a later toJson writes an empty array.
            if (pics == null) {
                pics = new ArrayList<PicInfo>();
            }
            JSONArray picArray = json.optJSONArray("cutpics");
            if (picArray != null) {
                try {
                    // getJSONObject throws for an element that is not an object. The catch sits
                    // outside the loop, so parsing of that array stops there and keeps the
                    // pictures added before it.
                    for (int i = 0; i < picArray.length(); i++) {
                        JSONObject picJson = picArray.getJSONObject(i);
                        if (picJson != null) {
                            PicInfo pic = new PicInfo();
                            pic.fromJson(picJson);
                            pics.add(pic);
                        }
                    }
                } catch (JSONException jsonEx) {
                }
            }

            if (topics == null) {
                topics = new ArrayList<Topic>();
            }
            JSONArray topicArray = json.optJSONArray("cuttopics");
            if (topicArray != null) {
                try {
                    for (int i = 0; i < topicArray.length(); i++) {
                        JSONObject topicJson = topicArray.getJSONObject(i);
                        if (topicJson != null) {
                            Topic topic = new Topic();
                            topic.fromJson(topicJson);
                            topics.add(topic);
                        }
                    }
                } catch (JSONException jsonEx) {
                }
            }

            if (replies == null) {
                replies = new ArrayList<Reply>();
            }
            JSONArray relpyArray = json.optJSONArray("cutreplys");
            if (relpyArray != null) {
                try {
                    for (int i = 0; i < relpyArray.length(); i++) {
                        // Each reply parses its own "postobj" into a new Post, so the nesting
                        // depth follows the JSON.
                        JSONObject json1 = relpyArray.getJSONObject(i);
                        if (json1 != null) {
                            Reply reply = new Reply();
                            reply.fromJson(json1);
                            replies.add(reply);
                        }
                    }
                } catch (JSONException jsonEx) {
                }
            }
        }
    }

}
