/*
 * Single click handler for a post row's action views, dispatching on the clicked view's id. A
 * logged-out user gets a toast and no action. Otherwise, support and collect ask the adapter to
 * flip the current state, follow and unfollow call followUser, and reply hands the holder to
 * host.callback. A title click tries to open the post in an external app and falls back to a
 * prompt dialog.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galvirix.datalib.callback.UserMgr;
import com.galvirix.datalib.encrypt.forum.Post;
import com.galvirix.qmsdkplugin.R;
import com.galvirix.qmsdkplugin.util.PluginUtil;
import com.galvirix.qmsdkplugin.util.ToastUtil;

import java.io.Serializable;

class PostActionListener implements View.OnClickListener{

    final PostListAdapter host;
    
    PostViewHolder holder;
    
    public PostActionListener(PostListAdapter host, PostViewHolder holder) {
        this.host = host;
        this.holder = holder;
    }
    
    @Override
    public void onClick(View v) {
        // The position is read from the holder at click time, so a recycled holder resolves to the
        // post it currently shows.
        int position = holder.position;
        Post post = host.items.get(position);
        host.items.get(position).getPostId();

        if (!UserMgr.getInstance().isLoggedIn()) {
            ToastUtil.showToast(host.context, "未登录！");
            return;
        }
        
        int id = v.getId();
        if (id ==  R.id.support_to_post) {
            //赞
            host.supportPost(holder, host.items.get(position).getIsSupport() == 0);
        } else if (id == R.id.collect_to_post) {
            //收藏
            host.collectPost(holder, host.items.get(position).getIsFavorite() == 0);
        } else if (id == R.id.follow_btn) {
            //关注
            host.followUser(holder, true);
        } else if (id == R.id.unfollow_btn) {
            //取消关注
            host.followUser(holder, false);
        }else if (id == R.id.reply_to_post) {
            //回复
            if (host.callback != null) {
                // A null Reply marks a reply to the post itself rather than to another reply.
                host.callback.onReply(holder, null);
            }
        } else if (id == R.id.text_title){
            //进入kaka查看更多
            boolean started = false;
            //检测kaka是否安装
            Intent intent = PluginUtil.getLaunchIntent(host.context.getPackageManager(), "com.galvirix.kaka");
            // A null launch intent skips straight to the prompt dialog. Otherwise the class name
            // is replaced so a specific activity in that package opens.
            if (intent != null) {
                intent.setClassName("com.galvirix.kaka", "com.galvirix.kaka.ui.activity.ReplyPostActivity");
                Bundle bundle = new Bundle();
                // The cast throws ClassCastException if the Post is not Serializable. The extra's
                // key is POST_DETIAL, spelled exactly as written.
                bundle.putSerializable("POST_DETIAL", (Serializable) host.items.get(position));
                intent.putExtras(bundle);
                try {
                    host.context.startActivity(intent);
                    started = true;
                } catch (Exception e) {
                    started = false;
                }  
            } 
                
            if (!started) {
                //弹框提示使用卡卡看更多
                android.app.AlertDialog.Builder builder = new  android.app.AlertDialog.Builder(host.context);
                builder.setTitle("查看更多");
                builder.setMessage("请使用kaka查看更多内容");
                // The positive button goes to GotoKakaDialogListener, which opens the download
                // dialog. Cancelling by back or an outside touch just closes the dialog.
                builder.setPositiveButton("使用kaka查看", new GotoKakaDialogListener(this));
                Dialog dialog = builder.create();
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
            
        }
        
    }

}
