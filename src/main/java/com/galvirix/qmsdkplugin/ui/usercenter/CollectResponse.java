/*
 * Handles the server reply to a collect or uncollect request for one post row. On code 2000 it
 * swaps the collect icon, adjusts the shown count by one, and writes the new flag and count back
 * into the Post in host.items at holder.position. Any other code shows the message as a toast.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.datalib.encrypt.forum.PostDetail;
import com.galvirix.qmsdkplugin.PluginAPI;
import com.galvirix.qmsdkplugin.R;
import com.galvirix.qmsdkplugin.util.ToastUtil;

class CollectResponse implements IDataResponse{
    
    final PostListAdapter host;
    
    final PostViewHolder holder;

    final boolean collect;
    
    CollectResponse(PostListAdapter host, PostViewHolder holder, boolean collect) {
        this.host = host;
        this.holder = holder;
        this.collect = collect;
    }

    @Override
    public void onResponse(int code, String result, Object target) {
        handleResponse(code, result, (PostDetail) target);
    }
    
    /**
     * The count comes from the model, not the TextView: favoriteNum 7 gives 8 when collect is true
     * and 6 when it is false. Writing isFavorite back keeps PostActionListener's next toggle,
     * which reads it, consistent.
     */
    public void handleResponse(int code, String msg, PostDetail detail) {
        if (code == 2000) {
            //收藏成功、改变界面收藏按钮
            holder.collectIcon.setImageDrawable(collect ? 
                    PluginAPI.getResource().getDrawable(R.drawable.qm_icon_comment_collect_on) :
                    PluginAPI.getResource().getDrawable(R.drawable.qm_icon_comment_collect));
            int collectCount = host.items.get(holder.position).getFavoriteNum() + (collect ? 1 : -1);
            holder.collectCount.setText("" + collectCount);
            //更新收藏状态
            host.items.get(holder.position).setIsFavorite(collect ? 1 : 0);
            host.items.get(holder.position).setFavoriteNum(collectCount);
        } else {
            ToastUtil.showToast(host.context, msg);
        }
    }
}
