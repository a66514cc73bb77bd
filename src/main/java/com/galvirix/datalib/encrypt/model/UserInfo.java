/*
 * Holds a user's ids, profile strings, social counters and two pictures, and maps them to and from
 * a flat JSON object with mostly lowercase keys. toJson writes every field and adds the headpic
 * and bgpic objects only when they are set; fromJson reads everything back and delegates the two
 * pictures to PicInfo. The four id fields and the three wdj fields keep their current value when
 * their key is absent. Every other field is reset to "" or 0, so fromJson on a partial object
 * overwrites unrelated profile data. Because it implements Serializable, a set picture must itself
 * be serializable for serialization to succeed.
 */
package com.galvirix.datalib.encrypt.model;

import java.io.Serializable;

import com.galvirix.datalib.encrypt.forum.PicInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc:用户编号及信息类
 */
public class UserInfo extends JsonModel implements Serializable {

    // 在线状态
    public final static String STATE_ONLINE = "1";
    /**
     * These state strings, and the FLAG_OFF/FLAG_ON ints below, are not referenced by any method
     * in this class.
     */
    public final static String STATE_OFFLINE = "0";
    public final static String STATE_AWAY = "2";

    // 开关标志
    public final static int FLAG_OFF = 0;
    public final static int FLAG_ON = 1;

    /**
     * String fields start as "", so a fresh instance returns no null strings; only the
     * four-argument constructor, a setter or a fromJson fallback can store null.
     */
    private String qmId = ""; // 全民编号id
    private String sId = ""; // 游戏平台相关的编号id
    private String accountId = ""; // 云帐号id
    private String nickName = ""; // 昵称

    // 用户在线状态
    private String qt = "";
    // 头像地址
    private String headUrl = "";
    // 背景图片地址
    private String bgUrl = "";
    // 签名
    private String sign = "";
    // 性别
    private String gender = "";
    // 年龄
    private String age = "";
    // 手机号码
    private String tele = "";
    // 关注的人数
    private int followNum;
    /**
     * These three are written and read under their field names as keys, unlike the lowercase
     * counter keys.
     */
    private String wdjPlatformId = "";
    private String wdjAppId = "";
    private String wdjUid = "";
    // 粉丝数
    private int fansNum;
    // 帖子数
    private int postsNum;
    // 收藏帖子数
    private int favoriteNum;
    // 玩游戏数
    private int gameNum;
    // 消息数
    private int msgNum;
    // 未读消息数
    private int unmsgNum;
    // 支持数
    private int supportNum;
    // 反对数
    private int opposeNum;
    // 是否关注
    private int isFollow;
    // 是否是我的粉丝
    private int isMyFans;

    // 头像
    private PicInfo headPic;
    // 背景
    private PicInfo bgPic;

    public UserInfo() {
        super();
    }

    /**
     * The other string fields keep their "" defaults, the counters start at 0 and both pictures
     * stay null.
     */
    public UserInfo(String qmId, String sId, String accountId, String nickName) {
        this.qmId = qmId;
        this.sId = sId;
        this.accountId = accountId;
        this.nickName = nickName;
    }

    /**
     * Checks only for null, not for emptiness, so a default instance whose three ids are all ""
     * passes. Example: new UserInfo() returns true, while new UserInfo(null, "a", "b", "c")
     * returns false.
     */
    public boolean hasRequiredIds() {
        return qmId != null && sId != null && accountId != null;
    }

    public String getQmId() {
        return qmId;
    }

    public void setQmId(String qmId) {
        this.qmId = qmId;
    }

    public String getSId() {
        return sId;
    }

    public void setSId(String sId) {
        this.sId = sId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getWdjAppId() {
        return wdjAppId;
    }

    public void setWdjAppId(String wdjAppId) {
        this.wdjAppId = wdjAppId;
    }

    public String getWdjPlatformId() {
        return wdjPlatformId;
    }

    public void setWdjPlatformId(String wdjPlatformId) {
        this.wdjPlatformId = wdjPlatformId;
    }

    public String getWdjUid() {
        return wdjUid;
    }

    public void setWdjUid(String wdjUid) {
        this.wdjUid = wdjUid;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBgUrl() {
        return bgUrl;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public int getFavoriteNum() {
        return favoriteNum;
    }

    public void setFavoriteNum(int favoriteNum) {
        this.favoriteNum = favoriteNum;
    }

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public int getGameNum() {
        return gameNum;
    }

    public void setGameNum(int gameNum) {
        this.gameNum = gameNum;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getIsMyFans() {
        return isMyFans;
    }

    public void setIsMyFans(int isMyFans) {
        this.isMyFans = isMyFans;
    }

    public int getMsgNum() {
        return msgNum;
    }

    public void setMsgNum(int msgNum) {
        this.msgNum = msgNum;
    }

    public int getOpposeNum() {
        return opposeNum;
    }

    public void setOpposeNum(int opposeNum) {
        this.opposeNum = opposeNum;
    }

    public int getPostsNum() {
        return postsNum;
    }

    public void setPostsNum(int postsNum) {
        this.postsNum = postsNum;
    }

    public String getQt() {
        return qt;
    }

    public void setQt(String qt) {
        this.qt = qt;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getSupportNum() {
        return supportNum;
    }

    public void setSupportNum(int supportNum) {
        this.supportNum = supportNum;
    }

    public String getTele() {
        return tele;
    }

    public void setTele(String tele) {
        this.tele = tele;
    }

    public int getUnmsgNum() {
        return unmsgNum;
    }

    public void setUnmsgNum(int unmsgNum) {
        this.unmsgNum = unmsgNum;
    }

    public PicInfo getHeadPic() {
        return headPic;
    }

    public void setHeadPic(PicInfo headPic) {
        this.headPic = headPic;
    }

    public PicInfo getBgPic() {
        return bgPic;
    }

    public void setBgPic(PicInfo bgPic) {
        this.bgPic = bgPic;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jo = new JSONObject();
        try {
            // The id keys are camel case, but most profile keys are lowercase, such as "headurl"
            // for headUrl and "follownum" for followNum. fromJson must use the same spellings or
            // the values will not round-trip.
            jo.put("qmId", getQmId());
            jo.put("sId", getSId());
            jo.put("accountId", getAccountId());
            jo.put("nickName", getNickName());
            jo.put("qt", getQt());
            jo.put("headurl", getHeadUrl());
            jo.put("bgurl", getBgUrl());
            jo.put("sign", getSign());
            jo.put("gender", getGender());
            jo.put("age", getAge());
            jo.put("tele", getTele());
            jo.put("follownum", getFollowNum());
            jo.put("fansnum", getFansNum());
            jo.put("postsnum", getPostsNum());
            jo.put("favoritenum", getFavoriteNum());
            jo.put("gamenum", getGameNum());
            jo.put("msgnum", getMsgNum());
            jo.put("unmsgnum", getUnmsgNum());
            jo.put("supportnum", getSupportNum());
            jo.put("opposenum", getOpposeNum());
            jo.put("isfollow", getIsFollow());
            jo.put("ismyfans", getIsMyFans());
            // Each picture is nested as an object only when present; otherwise its key is left
            // out.
            if (headPic != null) {
                jo.put("headpic", headPic.toJson());
            }
            if (bgPic != null) {
                jo.put("bgpic", bgPic.toJson());
            }
            jo.put("wdjPlatformId", getWdjPlatformId());
            jo.put("wdjAppId", getWdjAppId());
            jo.put("wdjUid", getWdjUid());
        } catch (JSONException e) {
            // The exception is only printed, and the object is returned with the keys written
            // before the failure.
            e.printStackTrace();
        }
        return jo;
    }

    @Override
    public void fromJson(JSONObject jo) {

        // Null input leaves the whole object untouched, including both pictures.
        if (jo != null) {

            // The current value is the fallback, so a missing key keeps the existing id. Example:
            // if qmId is "7" and the input has no "qmId", it stays "7".
            qmId = jo.optString("qmId", getQmId());
            sId = jo.optString("sId", getSId());
            accountId = jo.optString("accountId", getAccountId());
            nickName = jo.optString("nickName", getNickName());
            // Unlike the ids, these fields have no fallback: a missing key clears each string to
            // "", and below, each missing counter to 0.
            qt = jo.optString("qt");
            headUrl = jo.optString("headurl");
            bgUrl = jo.optString("bgurl");
            sign = jo.optString("sign");
            gender = jo.optString("gender");
            age = jo.optString("age");
            tele = jo.optString("tele");
            // optInt also accepts numeric strings, so "12" under follownum reads as 12, while
            // non-numeric text gives 0.
            followNum = jo.optInt("follownum");
            fansNum = jo.optInt("fansnum");
            postsNum = jo.optInt("postsnum");
            favoriteNum = jo.optInt("favoritenum");
            gameNum = jo.optInt("gamenum");
            msgNum = jo.optInt("msgnum");
            unmsgNum = jo.optInt("unmsgnum");
            supportNum = jo.optInt("supportnum");
            opposeNum = jo.optInt("opposenum");
            isFollow = jo.optInt("isfollow");
            isMyFans = jo.optInt("ismyfans");
            // A picture object is created even when its key is absent, and PicInfo.fromJson then
            // receives null. After fromJson both pictures are non-null, so a later toJson writes
            // headpic and bgpic every time.
            if (headPic == null) {
                headPic = new PicInfo();
            }
            headPic.fromJson(jo.optJSONObject("headpic"));
            if (bgPic == null) {
                bgPic = new PicInfo();
            }
            bgPic.fromJson(jo.optJSONObject("bgpic"));
            // The wdj ids follow the same keep-on-missing rule as the four main ids.
            wdjPlatformId = jo.optString("wdjPlatformId", getWdjPlatformId());
            wdjAppId = jo.optString("wdjAppId", getWdjAppId());
            wdjUid = jo.optString("wdjUid", getWdjUid());
        }
    }
}
