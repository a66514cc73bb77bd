/*
 * Models one reply to a post: its author, type, time, text, pictures, the target it answers,
 * support counts and the post it belongs to, with conversion to and from org.json. toJson and
 * fromJson hand off to UserInfo, PicInfo and Post, and Post in turn nests replies, so a reply can
 * carry a post that carries further replies. The two directions do not cover the same fields, so a
 * round trip loses some values.
 */
package com.galvirix.datalib.encrypt.forum;

import com.galvirix.datalib.encrypt.model.JsonModel;
import com.galvirix.datalib.encrypt.model.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回复
 */
public class Reply extends JsonModel implements Serializable {

    /**
     * CODE_3 and CODE_3_ALT share the value 3, as do CODE_NEG_3 and CODE_NEG_3_ALT. A switch
     * therefore cannot use both constants of a pair as case labels.
     */
    public static final int CODE_1000 = 1000;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_3_ALT = 3;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
    public static final int CODE_20 = 20;
    public static final int CODE_21 = 21;
    public static final int CODE_100 = 100;
    public static final int CODE_101 = 101;
    public static final int CODE_NEG_1 = -1;
    public static final int CODE_NEG_2 = -2;
    public static final int CODE_NEG_3 = -3;
    public static final int CODE_NEG_4 = -4;
    public static final int CODE_NEG_3_ALT = -3;
    public static final int CODE_NEG_6 = -6;
    public static final int CODE_NEG_7 = -7;
    public static final int CODE_1004 = 1004;

    public static final int CODE_996 = 996;


    /**
     * 回复编号
     */
    private String replyId;
    /**
     * 回复用户
     */
    private UserInfo replyUser;
    /**
     * 回复类型
     */
    private int replyType;
    /**
     * 回复时间
     */
    private String time;
    /**
     * 以其他单位表示的时间
     */
    private String minutes;
    /**
     * 回复正文
     */
    private String replyText;
    /**
     * 扩展文本
     */
    private String extraText;
    /**
     * 回复图片
     */
    private List<PicInfo> replyPics;
    /**
     * 帖子对象
     */
    private Post postObj;
    /**
     * 回复目标
     */
    private String target;
    /**
     * 被回复人的编号
     */
    private String targetQmId;
    /**
     * 被回复人的昵称
     */
    private String targetNickName;
    /**
     * 赞同人数
     */
    private int supportNum;
    /**
     * 是否赞同
     */
    private int isSupport;
    /**
     * 消息编号
     */
    private String msgSn;

    /**
     * Set and read only through its accessors; neither toJson nor fromJson touches it.
     */
    private int replyStatus;
    /**
     * 目标文本
     */
    private String targetText;

    /**
     * 昵称
     */
    private String nickName;

    public String getTargetText() {
        return targetText;
    }

    public void setTargetText(String targetText) {
        this.targetText = targetText;
    }

    public String getMsgSn() {
        return msgSn;
    }

    public void setMsgSn(String msgSn) {
        this.msgSn = msgSn;
    }


    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getMinutes() {
        return minutes;
    }

    public void setMinutes(String minutes) {
        this.minutes = minutes;
    }

    public Post getPostObj() {
        return postObj;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyText(String replyText) {
        this.replyText = replyText;
    }

    public List<PicInfo> getReplyPics() {
        return replyPics;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getReplyText() {
        return replyText;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public int getReplyType() {
        return replyType;
    }

    public void setTargetNickName(String targetNickName) {
        this.targetNickName = targetNickName;
    }

    public UserInfo getReplyUser() {
        return replyUser;
    }

    public void setTargetQmId(String targetQmId) {
        this.targetQmId = targetQmId;
    }

    public String getTime() {
        return time;
    }

    public void setExtraText(String extraText) {
        this.extraText = extraText;
    }

    public String getTarget() {
        return target;
    }

    public String getTargetNickName() {
        return targetNickName;
    }

    public String getTargetQmId() {
        return targetQmId;
    }

    public int getIsSupport() {
        return isSupport;
    }

    public int getSupportNum() {
        return supportNum;
    }

    public void setSupportNum(int supportNum) {
        this.supportNum = supportNum;
    }

    public void setReplyStatus(int replyStatus) {
        this.replyStatus = replyStatus;
    }

    public int getReplyStatus() {
        return replyStatus;
    }

    public String getExtraText() {
        return extraText;
    }

    public void setIsSupport(int isSupport) {
        this.isSupport = isSupport;
    }

    public void setReplyUser(UserInfo user) {
        this.replyUser = user;
    }

    public void setPostObj(Post postObj) {
        this.postObj = postObj;
    }

    public void setReplyType(int replyType) {
        this.replyType = replyType;
    }

    public void setReplyPics(List<PicInfo> replyPics) {
        this.replyPics = replyPics;
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // isSupport, supportNum, extraText, nickName and replyStatus are not written, so they
            // do not survive a trip through toJson and back. A null string field is dropped by
            // put.
            json.put("replyid", replyId);

            if (replyUser != null) {
                json.put("replyuser", replyUser.toJson());
            }
            json.put("replytype", replyType);
            json.put("time", time);
            json.put("minutes", minutes);
            json.put("replytxt", replyText);
            json.put("target", target);
            json.put("targetqmid", targetQmId);
            // The key "targetnickName" mixes cases and must match the spelling in fromJson
            // exactly.
            json.put("targetnickName", targetNickName);
            json.put("msgsn", msgSn);
            json.put("targettext", targetText);
            // A null list omits "replypics", while an empty list writes an empty array.
            if (replyPics != null) {
                JSONArray picArray = new JSONArray();
                for (int i = 0; i < replyPics.size(); i++) {
                    picArray.put(replyPics.get(i).toJson());
                }
                json.put("replypics", picArray);

            }

            // The post is serialized in full, including its own replies, so the Reply/Post nesting
            // must not loop back on itself.
            if (postObj != null) {
                json.put("postobj", postObj.toJson());
            }
        } catch (JSONException jsonEx) {
        }
        return json;
    }

    @Override
    public void fromJson(JSONObject json) {
        // Null input changes nothing. On any other input replyUser and postObj end up non-null and
        // replyPics is appended to, so parse into a fresh Reply.
        if (json != null) {
            replyId = json.optString("replyid");
            if (replyUser == null) {
                replyUser = new UserInfo();
            }
            replyUser.fromJson(json.optJSONObject("replyuser"));
            replyType = json.optInt("replytype");
            time = json.optString("time");
            minutes = json.optString("minutes");
            replyText = json.optString("replytxt");
            targetQmId = json.optString("targetqmid");
            target = json.optString("target");
            targetNickName = json.optString("targetnickName");
            // issupport and supportnum are read here although toJson does not write them; missing
            // ones default to 0.
            isSupport = json.optInt("issupport");
            supportNum = json.optInt("supportnum");
            msgSn = json.optString("msgsn");
            targetText = json.optString("targettext");

            if (replyPics == null) {
                replyPics = new ArrayList<PicInfo>();
            }
            JSONArray picArray = json.optJSONArray("replypics");
            if (picArray != null) {
                try {
                    // A non-object element throws out of the loop into the catch, keeping the
                    // pictures added before it.
                    for (int i = 0; i < picArray.length(); i++) {
                        JSONObject picJson = picArray.getJSONObject(i);
                        if (picJson != null) {
                            PicInfo pic = new PicInfo();
                            pic.fromJson(picJson);
                            replyPics.add(pic);
                        }
                    }
                } catch (JSONException jsonEx) {
                }
            }

            // Without a "postobj" key this still leaves an empty Post. A later toJson then writes
            // a "postobj" holding its defaults, for example "minutes":"" and zero counters.
            if (postObj == null) {
                postObj = new Post();
            }
            postObj.fromJson(json.optJSONObject("postobj"));
        }

    }
}
