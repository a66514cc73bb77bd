/*
 * Holds the views of one post row so the adapter code and the response callbacks can update them
 * without further lookups.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvirix.datalib.weight.CircleImageView;

public class PostViewHolder {
    CircleImageView avatar;

    ImageView image;

    TextView title;

    TextView nickname;

    LinearLayout contentLayout;

    TextView timeView;    

    TextView contentView;

    GridView imageGrid;

    ImageAdapter imageAdapter;

    LinearLayout actionBar;

    Button followButton;

    Button unfollowButton;

    ImageButton replyIcon;

    TextView supportCount;

    ImageButton supportIcon;

    TextView collectCount;

    ImageButton collectIcon;

    TextView countView;

    /**
     * replyList shows the post's replies through ReplyAdapter, while commentList shows fetched
     * messages through MessageListAdapter.
     */
    ListView replyList;

    ReplyAdapter replyAdapter;

    RelativeLayout replyBox;

    Button sendButton;

    Button toggleButton;

    /**
     * Index into PostListAdapter.items for the post this row shows. PostActionListener,
     * ReplyToggleListener and the response callbacks look up the post through it.
     */
    int position;

    ListView commentList;

    MessageListAdapter commentAdapter;
}
