/*
 * Backs a list of message replies: each row is inflated once, then filled from a Reply according
 * to its reply type. A row keeps its child views in a MessageViewHolder stored in the view tag,
 * and its read-more and detail views share one listener that opens the external app's message
 * page. Avatars load through a Volley ImageLoader with its own LRU bitmap cache, and each avatar
 * ImageView keeps its pending request in its tag so that recycling can cancel it.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.galvirix.datalib.encrypt.forum.Reply;
import com.galvirix.qmsdkplugin.R;
import com.galvirix.qmsdkplugin.util.CacheFolders;
import com.galvirix.qmsdkplugin.util.LruBitmapCache;
import com.galvirix.qmsdkplugin.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends BaseAdapter {

  /**
   * Starts empty, so getCount returns 0 until setMessages is called.
   */
  public List<Reply> messages = new ArrayList<Reply>();
  private LayoutInflater inflater;
  private ImageLoader imageLoader;

  /**
   * Package-visible so the row click listeners can start activities and build dialogs from it.
   */
  Context context;

  /**
   * Keeps the caller's list itself, without copying, and does not notify observers, so the caller
   * must call notifyDataSetChanged; a null list makes getCount throw.
   */
  public void setMessages(List<Reply> messages) {
    this.messages = messages;
  }

  public MessageListAdapter(Context context) {
    imageLoader = new ImageLoader(CacheFolders.getRequestQueue(context), new LruBitmapCache());
    this.context = context;
    inflater = LayoutInflater.from(context);
  }

  @Override
  public int getCount() {
    return messages.size();
  }

  @Override
  public Object getItem(int position) {
    return messages.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The id is the position itself, so ids change whenever items move.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // Only a new row builds the holder and listeners; a recycled row reuses the holder from its
    // tag, and the code below resets its visible fields.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.qm_item_msg, null);
      // The layout is inflated without a parent, so list layout params are set here by hand.
      convertView.setLayoutParams(new AbsListView.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      MessageViewHolder holder = new MessageViewHolder();
      holder.panel = (RelativeLayout) convertView
          .findViewById(R.id.rl_msg_panel);
      holder.headImage = (ImageView) convertView.findViewById(R.id.iv_user_head);
      holder.userName = (TextView) convertView.findViewById(R.id.tv_msg_user);
      holder.content = (TextView) convertView.findViewById(R.id.tv_msg_content);
      holder.readMore = (TextView) convertView.findViewById(R.id.tv_msg_read_more);
      holder.detail = (TextView) convertView.findViewById(R.id.tv_msg_detail);
      KakaOpenClickListener listener = new KakaOpenClickListener(this);
      holder.readMore.setOnClickListener(listener);
      holder.detail.setOnClickListener(listener);
      convertView.setTag(holder);
    }
    MessageViewHolder holder = (MessageViewHolder) convertView.getTag();
    int type = messages.get(position).getReplyType();
    // Type 0 hides the user panel and shows only the read-more link; every other type shows the
    // panel with avatar and nickname.
    if (type == 0) {
      holder.panel.setVisibility(View.GONE);
      holder.readMore.setVisibility(View.VISIBLE);
    } else {
      holder.panel.setVisibility(View.VISIBLE);
      holder.readMore.setVisibility(View.GONE);
      loadHeadImage(holder.headImage, messages.get(position).getReplyUser().getHeadUrl());
      holder.userName.setText(messages.get(position).getReplyUser().getNickName());
      // A type not listed below leaves the content text unchanged, so a recycled row keeps
      // whatever text it showed before.
      switch (type) {
      case 1:// 关注了你
        holder.content.setText("关注了你");
        break;
      case 2:// 关注了话题
        holder.content.setText("关注了话题");
        break;
      case 3:// 关注了游戏
        holder.content.setText("关注了游戏");
        break;
      case 4:// 赞了你
        holder.content.setText("赞了你");
        break;
      case 5:// 踩了你
        holder.content.setText("踩了你");
        break;
      case 6:// 收藏了你的帖子
        holder.content.setText("收藏了你的帖子");
        break;
      case 7:// 分享了你的帖子
        holder.content.setText("分享了你的帖子");
        break;
      case 100:// 评论了你的帖子
        holder.content.setText("评论了你的帖子");
        break;
      case -1:// 取消关注了你
        holder.content.setText("取消关注了你");
        break;
      case -2:// 取消关注了话题
        holder.content.setText("取消关注了话题");
        break;
      case -3:// 取消关注了游戏
        holder.content.setText("取消关注了游戏");
        break;
      case -4:// 取消赞了你
        holder.content.setText("取消赞了你");
        break;
      case -5:// 取消踩了你
        holder.content.setText("取消踩了你");
        break;
      case -6:// 取消收藏了你的帖子
        holder.content.setText("取消收藏了你的帖子");
        break;
      case -7:// 取消分享了你的帖子
        holder.content.setText("取消分享了你的帖子");
        break;

      }
    }
    return convertView;
  }

  

  /**
   * A null or empty url shows the default logo. In either case any request kept in the tag is cancelled
   * first, so a recycled view does not receive an old image.
   */
  void loadHeadImage(ImageView iv, String url) {
    if (TextUtils.isEmpty(url)) {
      if (iv.getTag() instanceof ImageLoader.ImageContainer)
        ((ImageLoader.ImageContainer) iv.getTag()).cancelRequest();
      iv.setTag(null);
      iv.setImageResource(R.drawable.qm_logo);
    } else {
      // The cast sits inside a try because the tag may hold something other than an
      // ImageContainer; any failure is ignored and loading goes on.
      try {
        if (iv.getTag() != null)
          ((ImageLoader.ImageContainer) iv.getTag()).cancelRequest();
      } catch (Exception localException) {
      }
      // The listener shows the logo both while loading and on error; the returned container is
      // kept in the tag so the next call can cancel it.
      ImageLoader.ImageListener listener = ImageLoader.getImageListener(iv,
          R.drawable.qm_logo, R.drawable.qm_logo);
      iv.setTag(imageLoader.get(StringUtil.addHttpPrefix(url), listener));
    }
  }
}
