/*
 * Lists the replies under one post. Each line shows the replier's name and the text, with the
 * target's nickname in front when the reply answers another reply. Each bind measures the width
 * left for the text and passes it to AlignTextView.setScreenW. A tap on the reply view goes to
 * ReplyClickListener with this adapter's current PostViewHolder.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvirix.datalib.encrypt.forum.Reply;
import com.galvirix.qmsdkplugin.R;
import com.galvirix.qmsdkplugin.ui.controls.AlignTextView;
import com.galvirix.qmsdkplugin.util.PluginUtil;

import java.util.ArrayList;
import java.util.List;

class ReplyAdapter extends BaseAdapter {
    final PostListAdapter host;

    /**
     * Set together with the list by setReplies. ReplyClickListener passes it to host.callback so
     * the reply goes to the right post row.
     */
    PostViewHolder holder;

    List<Reply> replies = new ArrayList<Reply>();

    ReplyAdapter(PostListAdapter host) {
        this.host = host;
    }

    /**
     * Keeps the given list by reference without notifying; ReplySubmitResponse calls
     * notifyDataSetChanged right after.
     */
    public void setReplies(List<Reply> replies, PostViewHolder holder) {
        this.replies = replies;
        this.holder = holder;
    }

    public int getCount() {
        return replies.size();
    }

    public Object getItem(int position) {
        return replies.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReplyHolder holder = null;
        // A view without a tag is inflated fresh at wrap-content size and given its holder.
        if (convertView == null || convertView.getTag() == null) {
            convertView = host.inflater.inflate(R.layout.qm_item_reply, null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            holder = new ReplyHolder(host);
            holder.userView = (TextView) convertView.findViewById(R.id.tv_reply_user);
            holder.contentView = (AlignTextView) convertView.findViewById(R.id.tv_reply_content);
            holder.replyView = (TextView) convertView.findViewById(R.id.tv_reply_reply);
            holder.replyView.setOnClickListener(new ReplyClickListener(this, position));
            convertView.setTag(holder);
        }

        holder = (ReplyHolder) convertView.getTag();
        holder.position = position;
        // The listener is rebound on every call because a recycled view may now show a different
        // position.
        holder.replyView.setOnClickListener(new ReplyClickListener(this, position));
        holder.userView.setText(replies.get(position).getReplyUser().getNickName());
        //设置宽度
        WindowManager wm = (WindowManager) host.context.getSystemService(Context.WINDOW_SERVICE);
        // Available width is the display width times 9/10 in integer math, minus the pixel value
        // of 90 dp, minus the measured width of the reply prefix plus the replier's nickname. For
        // a 1080 px display, the first term is 972.
        float w = wm.getDefaultDisplay().getWidth() * 9 / 10 -
                PluginUtil.dipToPx(host.context, 90.0F) -
                holder.contentView.getPaint().measureText("回复 " + replies.get(position).getReplyUser().getNickName());
        holder.contentView.setScreenW(w);
        String toNickname = replies.get(position).getTargetNickName();
        // isEmpty covers both null and empty, so a missing target nickname gives the plain form "
        // : text", and a present one gives " 回复 name: text".
        if (TextUtils.isEmpty(toNickname)) {
            holder.contentView.setText(" : " + replies.get(position).getReplyText());
        } else {
            holder.contentView.setText(" 回复 " + toNickname + ": " +
                    replies.get(position).getReplyText());
        }
        return convertView;
    }
}
