/*
 * Finishes a reply submission. On code 2000 it puts the server's new Reply at the top of the
 * post's reply list, rebinds and resizes the reply list, and raises the post's reply count. Other
 * codes show the message as a toast. The progress dialog is dismissed in both cases.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.app.ProgressDialog;

import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.datalib.encrypt.forum.PostDetail;
import com.galvirix.datalib.encrypt.forum.Reply;
import com.galvirix.qmsdkplugin.util.PluginUtil;
import com.galvirix.qmsdkplugin.util.ToastUtil;

import java.util.List;

class ReplySubmitResponse implements IDataResponse {
    
    final PostListAdapter host;
    
    final PostViewHolder holder;
    
    final Reply replyTo;
    
    final ProgressDialog progressDialog;
    
    ReplySubmitResponse(PostListAdapter host, PostViewHolder holder, Reply replyTo,
            ProgressDialog progressDialog) {
        this.host = host;
        this.holder = holder;
        this.replyTo = replyTo;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(int code, String result, Object target) {
        handleResponse(code, result, (PostDetail) target);
    }
        
    public void handleResponse(int code, String msg, PostDetail detail) {
        if (code == 2000) {
            //回复发表成功
            Reply reply = detail.getReply();
            List<Reply> messages = host.items.get(holder.position).getReplies();
            if (replyTo == null) {
                // Inserting at 0 changes the Post's own list, so later rebinds of the row show the
                // new reply first.
                messages.add(0, reply);
            } else {
                // Copying the target user's nickname and qmId makes ReplyAdapter render the line
                // as an answer to that user.
                reply.setTargetNickName(replyTo.getReplyUser().getNickName());
                reply.setTargetQmId(replyTo.getReplyUser().getQmId());
                messages.add(0, reply);
            }
            holder.replyAdapter.setReplies(messages, holder);
            holder.replyAdapter.notifyDataSetChanged();
            // Height is measured after the notify so it counts the added reply.
            PluginUtil.setListViewHeightBasedOnChildren(holder.replyList, holder.replyAdapter);
            // For example, a replyNum of 4 becomes 5, and host.notifyDataSetChanged then redraws
            // the row with it.
            int replyCount = host.items.get(holder.position).getReplyNum() + 1;
            host.items.get(holder.position).setReplyNum(replyCount);
            host.notifyDataSetChanged();
        } else {
            ToastUtil.showToast(host.context, msg);
        }
        progressDialog.dismiss();
    }

}
