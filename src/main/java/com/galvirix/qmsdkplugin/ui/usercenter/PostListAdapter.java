/*
 * Drives a post feed ListView. Each row is either a normal post or a special entry whose post id
 * is "message". A normal post shows its author, gender and birth-year label, text, picture grid,
 * counts and replies; the special entry shows an unread-message box instead. getView builds one
 * PostViewHolder per recycled view and wires its buttons to a PostActionListener and a
 * ReplyToggleListener, each given the adapter and the holder. followUser, supportPost,
 * collectPost, publishReply and markNewMessagesRead send a SyncRequest or SearchRequest through
 * CutManager and hand the adapter and holder to a response object. holder.position ties each
 * holder to the items index it last rendered, and the request methods use it to find their post.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.galvirix.datalib.callback.CutManager;
import com.galvirix.datalib.callback.UserMgr;
import com.galvirix.datalib.encrypt.forum.PicInfo;
import com.galvirix.datalib.encrypt.forum.Post;
import com.galvirix.datalib.encrypt.forum.Reply;
import com.galvirix.datalib.encrypt.forum.SearchRequest;
import com.galvirix.datalib.encrypt.forum.SyncRequest;
import com.galvirix.qmsdkplugin.PluginAPI;
import com.galvirix.qmsdkplugin.R;
import com.galvirix.datalib.weight.CircleImageView;
import com.galvirix.qmsdkplugin.util.CacheFolders;
import com.galvirix.qmsdkplugin.util.DialogUtils;
import com.galvirix.qmsdkplugin.util.LruBitmapCache;
import com.galvirix.qmsdkplugin.util.PluginUtil;
import com.galvirix.qmsdkplugin.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子列表
 */
public class PostListAdapter extends BaseAdapter {
    Context context;
    List<Post> items = new ArrayList<Post>();
    LayoutInflater inflater;
    private ImageLoader imageLoader;
    /**
     * Pixel width of one picture-grid column, computed once at construction; getView uses it to
     * size the grid's height.
     */
    int columnWidth;
    ReplyCallback callback;

    public PostListAdapter(Context context, ReplyCallback callback) {
        imageLoader = new ImageLoader(CacheFolders.getRequestQueue(context), new LruBitmapCache());
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.callback = callback;

        // Reads the display width once, so the column width does not follow later changes to the
        // screen size.
        int screenWidth = ((WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        // Three picture columns share 90% of the screen width less 30dp. For example, a 1080px
        // screen gives 972; if dipToPx returns 90, the available width is 882 and each column is
        // 294px. Integer division drops any remainder.
        int avaiableSize = screenWidth * 9 / 10 - PluginUtil.dipToPx(this.context, 30.0F);
        columnWidth = avaiableSize / 3;
    }

    /**
     * Stores the given list reference as is and triggers no refresh. A null list makes getCount
     * throw.
     */
    public void setItems(List<Post> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // 处理复用
        if (convertView == null) {
            // Everything found or created in this branch lives as long as the recycled view. That
            // means one ImageAdapter, ReplyAdapter, MessageListAdapter and one listener of each
            // kind per holder, so later rows only rebind data.
            final PostViewHolder holder = new PostViewHolder();
            convertView = inflater.inflate(R.layout.qm_item_post, null);
            holder.actionBar = (LinearLayout) convertView.findViewById(R.id.rl_post);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.image_head);
            holder.nickname = (TextView) convertView.findViewById(R.id.text_nickname);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.ll_gender_age);
            holder.image = (ImageView) convertView.findViewById(R.id.img_gender);
            holder.title = (TextView) convertView.findViewById(R.id.tv_age);
            holder.followButton = (Button) convertView.findViewById(R.id.follow_btn);
            holder.unfollowButton = (Button) convertView.findViewById(R.id.unfollow_btn);
            holder.imageGrid = (GridView) convertView.findViewById(R.id.gv_content);
            holder.imageGrid.smoothScrollToPosition(0);
            holder.imageAdapter = new ImageAdapter(this);
            holder.timeView = (TextView) convertView.findViewById(R.id.text_title);
            holder.contentView = (TextView) convertView.findViewById(R.id.post_time);
            holder.countView = (TextView) convertView.findViewById(R.id.reply_num_tv);
            holder.replyIcon = (ImageButton) convertView.findViewById(R.id.reply_to_post);
            holder.supportCount = (TextView) convertView.findViewById(R.id.support_num_tv);
            holder.supportIcon = (ImageButton) convertView.findViewById(R.id.support_to_post);
            holder.collectCount = (TextView) convertView.findViewById(R.id.collect_num_tv);
            holder.collectIcon = (ImageButton) convertView.findViewById(R.id.collect_to_post);
            holder.replyList = (ListView) convertView.findViewById(R.id.reply_list);
            holder.replyAdapter = new ReplyAdapter(this);
            // One PostActionListener serves seven views: the avatar, the follow and unfollow
            // buttons, the reply, support and collect icons, and the post text.
            PostActionListener postActionListener = new PostActionListener(this, holder);
            holder.avatar.setOnClickListener(postActionListener);
            holder.followButton.setOnClickListener(postActionListener);
            holder.unfollowButton.setOnClickListener(postActionListener);
            holder.replyIcon.setOnClickListener(postActionListener);
            holder.supportIcon.setOnClickListener(postActionListener);
            holder.collectIcon.setOnClickListener(postActionListener);
            holder.timeView.setOnClickListener(postActionListener);

            holder.replyBox = (RelativeLayout) convertView.findViewById(R.id.rl_new_msg);
            holder.commentList = (ListView) convertView.findViewById(R.id.msg_list);
            holder.commentAdapter = new MessageListAdapter(context);
            holder.sendButton = (Button) convertView.findViewById(R.id.btn_new_msg);
            holder.toggleButton = (Button) convertView.findViewById(R.id.btn_arrow);
            // The send and toggle buttons of the unread-message box share one ReplyToggleListener.
            ReplyToggleListener replyListener = new ReplyToggleListener(this, holder);
            holder.sendButton.setOnClickListener(replyListener);
            holder.toggleButton.setOnClickListener(replyListener);

            convertView.setTag(holder);/*将holder设置为convertView的tag*/

        }

        // Track item.
        PostViewHolder holder = (PostViewHolder) convertView.getTag();
        // Recording the index is how followUser, supportPost, collectPost and publishReply later
        // find the post this holder shows. It is overwritten each time the view is recycled for
        // another position.
        holder.position = position;
        // A post whose id is "message" is a marker for the unread-message box rather than a real
        // post. The box is shown and the action bar hidden. A null post id throws here.
        if (items.get(position).getPostId().equals("message")) {
            holder.replyBox.setVisibility(View.VISIBLE);
            holder.actionBar.setVisibility(View.GONE);
            int count = items.get(position).getReplyNum();
            // The post's reply number is shown as the unread count, capped in text at 99. For
            // example, 120 shows "您有99+条未读消息！" and 5 shows "您有5条未读消息！".
            holder.sendButton.setText("您有" + (count > 99 ? "99+" : count) + "条未读消息！");

            // 按子项动态计算listView高度
            PluginUtil.setListViewHeightBasedOnChildren(holder.commentList, holder.commentAdapter);
            holder.commentList.setAdapter(holder.commentAdapter);
        } else {
            holder.replyBox.setVisibility(View.GONE);
            holder.actionBar.setVisibility(View.VISIBLE);
            // The default header image covers an empty avatar address as well as loading and
            // failure.
            loadImage(holder.avatar, items.get(position).getOwner().getHeadUrl(), R.drawable.qm_default_header);
            holder.nickname.setText(items.get(position).getOwner().getNickName());

            // Gender "1" picks the blue background and the male icon; any other value, including
            // empty, picks red and the female icon. A null gender throws.
            holder.contentLayout.setBackgroundResource(items.get(position).getOwner().getGender().equals("1") ? R.color.dark_blue : R.color.light_red);
            holder.image.setImageResource(items.get(position).getOwner().getGender().equals("1") ? R.drawable.qm_icon_gender_male : R.drawable.qm_icon_gender_female);
            holder.title.setText(PluginUtil.getBirthYearLabel(items.get(position).getOwner().getAge()));

            holder.timeView.setText(items.get(position).getPostText());
            // The post text goes into timeView and getMinutes into contentView; the field names do
            // not match their content.
            holder.contentView.setText(items.get(position).getMinutes());
            holder.countView.setText("" + items.get(position).getReplyNum());
            holder.supportCount.setText(items.get(position).getSupportNum() + "");
            holder.collectCount.setText(items.get(position).getFavoriteNum() + "");

            // A flag of 1 shows the highlighted support or collect icon, and any other value shows
            // the plain one. The drawables come from PluginAPI's resources.
            holder.supportIcon.setImageDrawable(items.get(position).getIsSupport() == 1 ? PluginAPI.getResource().getDrawable(R.drawable.qm_icon_comment_support_on) : PluginAPI.getResource().getDrawable(R.drawable.qm_icon_comment_support));
            holder.collectIcon.setImageDrawable(items.get(position).getIsFavorite() == 1 ? PluginAPI.getResource().getDrawable(R.drawable.qm_icon_comment_collect_on) : PluginAPI.getResource().getDrawable(R.drawable.qm_icon_comment_collect));

            // An owner with isFollow 1 shows only unfollow; any other value shows only follow.
            holder.followButton.setVisibility(items.get(position).getOwner().getIsFollow() == 1 ? View.GONE : View.VISIBLE);
            holder.unfollowButton.setVisibility(items.get(position).getOwner().getIsFollow() == 1 ? View.VISIBLE : View.GONE);
            // On the viewer's own posts both buttons are hidden, by comparing the owner's QmId
            // with the session's. This needs an active session, or the call throws.
            if (items.get(position).getOwner().getQmId().equals(UserMgr.getInstance().getSession().getQmId())) {
                holder.followButton.setVisibility(View.GONE);
                holder.unfollowButton.setVisibility(View.GONE);
            }

            // 矫正宽高
            int rowNum = (items.get(position).getPics().size() + 2) / 3;
            // Each row adds one column width plus 4dp of spacing. With 294px columns and 4dp at
            // 12px, 4 pictures give 2 × 306 = 612px.
            holder.imageGrid.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, columnWidth * rowNum + PluginUtil.dipToPx(context, 4.0F) * rowNum));
            // The same ImageAdapter is refilled and reattached, so the grid shows this post's
            // pictures rather than those of the view's previous post.
            holder.imageAdapter.setImages(items.get(position).getPics());
            holder.imageGrid.setAdapter(holder.imageAdapter);
            // The reply adapter also receives the holder, tying the replies to this row.
            holder.replyAdapter.setReplies(items.get(position).getReplies(), holder);
            holder.replyList.setAdapter(holder.replyAdapter);
            // Here the height is computed after the adapter is attached, so it measures the
            // current replies.
            PluginUtil.setListViewHeightBasedOnChildren(holder.replyList, holder.replyAdapter);
        }
        return convertView;
    }

    /**
     * An empty or null url shows the default drawable at once. Otherwise, any earlier request kept
     * in the view's tag is cancelled, so a recycled view does not receive an image meant for a
     * previous row.
     */
    void loadImage(final ImageView view, String url, int defHeader) {
        if(TextUtils.isEmpty(url)) {
            view.setImageResource(defHeader);
        } else {
            try {
                // A tag that is not an ImageContainer fails the cast, and the exception is
                // ignored.
                if (view.getTag() != null) {
                    ((ImageLoader.ImageContainer) view.getTag()).cancelRequest();
                }
            } catch (Exception e) {}

            ImageLoader.ImageListener default_listener = ImageLoader.getImageListener(view, defHeader, defHeader);
            // The new ImageContainer is kept in the tag so the next call can cancel it. The
            // default image shows while loading and on error.
            view.setTag(imageLoader.get(StringUtil.addHttpPrefix(url), default_listener));
        }
    }

    /**
     * context must be a UserCenterActivity, or the cast throws.
     */
    void showImagesDialog(List<PicInfo> data, int position) {
        UserCenterActivity activity = (UserCenterActivity) context;

        BigImageDialog dialog = new BigImageDialog(context, data, position);
        dialog.show();
        Display dislplay = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams dialogParams = dialog.getWindow().getAttributes();
        // The size is set after show() and makes the dialog 90% of the display in each direction;
        // for example, a 1920×1080 display gives 1728×972.
        dialogParams.height = (int)(dislplay.getHeight() * 0.9);
        dialogParams.width = (int)(dislplay.getWidth() * 0.9);
        dialog.getWindow().setAttributes(dialogParams);
    }

    /**
     * Sends a relation request keyed on the post owner's QmId, with type 1 to follow and -1 to
     * unfollow. holder.position must still index the same post in items, and a session must exist.
     */
    public void followUser(PostViewHolder holder, final boolean follow) {
        final Post post = (Post) items.get(holder.position);

        SyncRequest request = new SyncRequest();
        request.setSessionId(UserMgr.getInstance().getSession().getSId());
        Reply cutreply = new Reply();
        cutreply.setReplyType(follow ? 1 : -1);
        cutreply.setReplyUser(PluginAPI.getUserInfo());
        cutreply.setTarget(post.getOwner().getQmId());
        request.setCutreply(cutreply);
        CutManager.getInstance().cutReply(request, new FollowResponse(this, holder, follow));
    }

    /**
     * Same request shape as followUser, but it targets the post id, with type 4 to support and -4
     * to withdraw.
     */
    public void supportPost(PostViewHolder holder, final boolean support) {
        final Post post = (Post) items.get(holder.position);

        SyncRequest request = new SyncRequest();
        request.setSessionId(UserMgr.getInstance().getSession().getSId());
        Reply cutreply = new Reply();
        cutreply.setReplyType(support ? 4 : -4);
        cutreply.setReplyUser(PluginAPI.getUserInfo());
        cutreply.setTarget(post.getPostId());
        request.setCutreply(cutreply);
        CutManager.getInstance().cutReply(request, new SupportResponse(this, holder, support));
    }

    /**
     * Same request shape again, targeting the post id, with type 6 to collect and -6 to uncollect.
     */
    public void collectPost(PostViewHolder holder, final boolean collect) {
        final Post post = (Post) items.get(holder.position);
        SyncRequest request = new SyncRequest();
        request.setSessionId(UserMgr.getInstance().getSession().getSId());
        Reply cutreply = new Reply();
        cutreply.setReplyType(collect ? 6 : -6);
        cutreply.setReplyUser(PluginAPI.getUserInfo());
        cutreply.setTarget(post.getPostId());
        request.setCutreply(cutreply);
        CutManager.getInstance().cutReply(request, new CollectResponse(this, holder, collect));
    }

    /**
     * Type 100 carries the reply text. With no reply item it targets the post; otherwise it
     * targets that reply's id. The whole post travels as postObj.
     */
    public void publishReply(PostViewHolder holder, String text, Reply item) {
        final Post post = (Post) items.get(holder.position);

        SyncRequest request = new SyncRequest();
        request.setSessionId(UserMgr.getInstance().getSession().getSId());
        Reply cutreply = new Reply();
        cutreply.setReplyType(100);
        cutreply.setReplyUser(PluginAPI.getUserInfo());

        if (item == null) {
            cutreply.setTarget(post.getPostId());
        } else {
            cutreply.setTarget(item.getReplyId());
        }

        cutreply.setReplyText(text);
        cutreply.setPostObj(post);
        request.setCutreply(cutreply);

        // The progress dialog is shown before the request is sent and handed to
        // ReplySubmitResponse along with the item. The user can cancel the dialog, but that does
        // not cancel the request.
        ProgressDialog dialog = DialogUtils.createProgressDialog(context, "正在发布...");
        dialog.setCancelable(true);
        dialog.show();

        CutManager.getInstance().cutReply(request, new ReplySubmitResponse(this, holder, item, dialog));
    }

    /**
     * 消息已读
     */
    public void markNewMessagesRead(PostViewHolder holder) {
        // Does nothing when no user is logged in.
        if (UserMgr.getInstance().isLoggedIn()) {
            // Asks viewUserReply for type 1 with direction 0, an empty date-from and the session's
            // Qt value as keyword. Results go to CommentListResponse together with the holder.
            SearchRequest request = new SearchRequest();
            request.setSessionId(UserMgr.getInstance().getSession().getSId());
            request.setType(1);
            request.setDir(0);
            request.setDateFrom("");
            request.setKeyword(UserMgr.getInstance().getSession().getQt());
            CutManager.getInstance().viewUserReply(request, new CommentListResponse(this, holder));
        }
    }
}
