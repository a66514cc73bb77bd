/*
 * Reads a post-detail response into a user, a post, a reply and a picture list, handing each part
 * to that type's fromJson. The reading goes one way only: toJson returns null instead of an
 * object, so a PostDetail cannot be serialized through it.
 */
package com.galvirix.datalib.encrypt.forum;

import com.galvirix.datalib.encrypt.model.JsonModel;
import com.galvirix.datalib.encrypt.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帖子详情
 */
public class PostDetail extends JsonModel {
    /**
     * 用户信息
     */
    private UserInfo user;
    /**
     * 帖子对象
     */
    private Post post;

    /**
     * 回复对象
     */
    private Reply reply;
    /**
     * 帖子下面的图片
     */
    private List<PicInfo> pics;


    public List<PicInfo> getPics() {
        return pics;
    }

    public void setPics(List<PicInfo> pics) {
        this.pics = pics;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public Reply getReply() {
        return reply;
    }

    public void setReply(Reply reply) {
        this.reply = reply;
    }

    public Post getPost() {
        return post;
    }

    public void setPost(Post post) {
        this.post = post;
    }

    @Override
    public JSONObject toJson() {
        return null;
    }

    @Override
    public void fromJson(JSONObject json) {
        // Null input changes nothing. Otherwise user, post and reply are created when null and
        // left non-null, holding defaults when their key is absent.
        if (json != null) {
            if (user == null) {
                user = new UserInfo();
            }
            user.fromJson(json.optJSONObject("userinfo"));
            if (post == null) {
                post = new Post();
            }
            post.fromJson(json.optJSONObject("cutpost"));
            if (reply == null) {
                reply = new Reply();
            }
            reply.fromJson(json.optJSONObject("cutreply"));

            // Pictures at this level come from a top-level "cutpics" key, separate from the post's
            // own "cutpics" inside "cutpost". New entries are appended to any existing list.
            if (pics == null) {
                pics = new ArrayList<PicInfo>();
            }
            JSONArray picArray = json.optJSONArray("cutpics");
            if (picArray != null) {
                try {
                    // A non-object element makes getJSONObject throw, which ends the loop and
                    // keeps the pictures added before it.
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
        }
    }
}
