/*
 * Lets the post list hand reply requests to its owner; replyTo is null when the post itself is
 * being answered.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import com.galvirix.datalib.encrypt.forum.Reply;

public interface ReplyCallback {
    /**回复的回调*/
    void onReply(PostViewHolder holder, Reply replyTo);
}
