/*
 * Opens or closes a post row's comment list after checking that the user is logged in. Closing
 * hides the list and sets the down arrow. Opening is left to host.markNewMessagesRead, while
 * CommentListResponse is what shows the list with the up arrow.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.view.View;

import com.galvirix.datalib.callback.UserMgr;
import com.galvirix.qmsdkplugin.R;
import com.galvirix.qmsdkplugin.util.ToastUtil;

class ReplyToggleListener implements View.OnClickListener {
    final PostListAdapter host;
    PostViewHolder holder;

    public ReplyToggleListener(PostListAdapter host, PostViewHolder holder) {
        this.host = host;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.position;
        if (!UserMgr.getInstance().isLoggedIn()) {
            ToastUtil.showToast(host.context, "未登录！");
            return;
        }

        // Only commentList's visibility is consulted, so a list that stayed hidden because it came
        // back empty leads to another markNewMessagesRead call on the next tap.
        if (View.GONE == holder.commentList.getVisibility()) {
            host.markNewMessagesRead(holder);
        } else {
            holder.commentList.setVisibility(View.GONE);
            holder.toggleButton.setBackgroundResource(R.drawable.qm_arrow_down2);
        }
    }
}
