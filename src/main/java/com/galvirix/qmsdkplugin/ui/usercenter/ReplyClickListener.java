/*
 * Forwards a tap on a reply line to host.callback, with the adapter's PostViewHolder and the reply
 * at the position captured at bind time. Nothing happens when no callback is set.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.view.View;

class ReplyClickListener implements View.OnClickListener {
    final ReplyAdapter adapter;

    final int position;

    ReplyClickListener(ReplyAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.host.callback != null) {
            adapter.host.callback.onReply(adapter.holder, adapter.replies.get(position));
        }
    }
}
