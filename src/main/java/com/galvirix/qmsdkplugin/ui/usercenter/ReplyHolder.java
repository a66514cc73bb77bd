/*
 * Tag object that caches one reply line's views and position, so ReplyAdapter can rebind a
 * recycled view without lookups.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.widget.TextView;

import com.galvirix.qmsdkplugin.ui.controls.AlignTextView;

class ReplyHolder {
    
    public int position;

    public TextView userView;

    public AlignTextView contentView;

    public TextView replyView;
    
    final PostListAdapter host;
    
    ReplyHolder(PostListAdapter host) {
        this.host = host;
    }
}
