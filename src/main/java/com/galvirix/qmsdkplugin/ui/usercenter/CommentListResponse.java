/*
 * Receives the message list for a post row. When the list is non-empty, it opens the row's comment
 * list with an up arrow and fills it. Other response codes show the server message as a toast.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.view.View;

import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.datalib.encrypt.forum.HomeResponse;
import com.galvirix.datalib.encrypt.forum.Reply;
import com.galvirix.qmsdkplugin.R;
import com.galvirix.qmsdkplugin.util.PluginUtil;
import com.galvirix.qmsdkplugin.util.ToastUtil;

import java.util.List;

class CommentListResponse implements IDataResponse{
    final PostListAdapter host;
    final PostViewHolder holder;
    
    CommentListResponse(PostListAdapter host, PostViewHolder holder) {
        this.host = host;
        this.holder = holder;
    }
    
    @Override
    public void onResponse(int code, String result, Object target) {
        handleResponse(code, result, (HomeResponse) target);
    }
       
    public void handleResponse(int code, String msg, HomeResponse home) {
        if (code == 2000) {
            //加载到评论
            List<Reply> messages = home.getReplys();
            // An empty list leaves the comment list hidden and the arrow unchanged, so a later
            // toggle still finds it GONE.
            if (messages.size() > 0) {
                // A blank Reply with replyType 0 is appended after the real messages as a footer
                // divider row. The list received is modified in place.
                Reply footerDivider = new Reply();
                footerDivider.setReplyType(0);
                messages.add(footerDivider);

                holder.commentList.setVisibility(View.VISIBLE);
                holder.toggleButton.setBackgroundResource(R.drawable.qm_arrow_up2);

                //显示列表
                holder.commentAdapter.setMessages(messages);
                // Height is recomputed after setMessages so the measurement sees the new rows,
                // divider included.
                PluginUtil.setListViewHeightBasedOnChildren(holder.commentList, holder.commentAdapter);
                holder.commentAdapter.notifyDataSetChanged();
            }
        } else {
            ToastUtil.showToast(host.context, msg);
        }
    }
}
