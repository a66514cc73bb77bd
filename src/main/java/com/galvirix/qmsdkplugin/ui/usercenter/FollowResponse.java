/*
 * Applies the result of a follow or unfollow request to every post whose owner matches the user
 * captured at construction. userId is read from the post at holder.position when the request is
 * made. The match therefore stays tied to that user even if the holder later shows another post.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.view.View;

import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.datalib.encrypt.forum.Post;
import com.galvirix.datalib.encrypt.forum.PostDetail;
import com.galvirix.qmsdkplugin.util.ToastUtil;

class FollowResponse implements IDataResponse{
    
    final PostListAdapter host;
    
    final PostViewHolder holder;

    final boolean follow;

    private final String userId;
    
    FollowResponse(PostListAdapter host, PostViewHolder holder, boolean follow) {
        this.host = host;
        this.holder = holder;
        this.follow = follow;
        this.userId = host.items.get(holder.position).getOwner().getQmId();
    }
    
    @Override
    public void onResponse(int code, String result, Object target) {
        handleResponse(code, result, (PostDetail) target);
    }
        
    public void handleResponse(int code, String msg, PostDetail detail) {
        if (code == 2000) {
            //关注成功，改变界面按钮。检测所有发布数据改变关注状态
            Post current = host.items.get(holder.position);
            // Buttons are switched only if the row still shows a post by the same owner. Following
            // hides followButton and shows unfollowButton.
            if (current.getOwner() != null && userId.equals(current.getOwner().getQmId())) {
                holder.followButton.setVisibility(follow ? View.GONE : View.VISIBLE);
                holder.unfollowButton.setVisibility(follow ? View.VISIBLE : View.GONE);
            }
            // Every post by this owner gets the flag, so other rows by the same user show the new
            // state after notifyDataSetChanged.
            for (Post post : host.items) {
                if (post.getOwner() != null &&
                        userId.equals(post.getOwner().getQmId())) {
                    post.getOwner().setIsFollow(follow ? 1 : 0);
                }
            }
            host.notifyDataSetChanged();
        } else {
            ToastUtil.showToast(host.context, msg);
        }
    }
}
