/*
 * Applies the server's answer to a support or unsupport request on one post row. Code 2000
 * switches the icon, shows the count adjusted by one, and stores the new flag and count in the
 * Post at holder.position. Other codes show the message as a toast.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.datalib.encrypt.forum.PostDetail;
import com.galvirix.qmsdkplugin.PluginAPI;
import com.galvirix.qmsdkplugin.R;
import com.galvirix.qmsdkplugin.util.ToastUtil;

class SupportResponse implements IDataResponse{
    
    final PostListAdapter host;
    
    final PostViewHolder holder;

    final boolean support;
    
    SupportResponse(PostListAdapter host, PostViewHolder holder, boolean support) {
        this.host = host;
        this.holder = holder;
        this.support = support;
    }
    
    @Override
    public void onResponse(int code, String result, Object target) {
        handleResponse(code, result, (PostDetail) target);
    }
        
    /**
     * The count comes from the model: supportNum 12 with support false shows 11. The stored
     * isSupport flag is what PostActionListener reads to choose the next request.
     */
    public void handleResponse(int code, String msg, PostDetail detail) {
        if (code == 2000) {
            //点赞成功、改变界面图标
            holder.supportIcon.setImageDrawable(support ? 
                    PluginAPI.getResource().getDrawable(R.drawable.qm_icon_comment_support_on) :
                    PluginAPI.getResource().getDrawable(R.drawable.qm_icon_comment_support));
            int supportCount = host.items.get(holder.position).getSupportNum() + (support ? 1 : -1);
            holder.supportCount.setText("" + supportCount);
            //更新赞状态
            host.items.get(holder.position).setIsSupport(support ? 1 : 0);
            host.items.get(holder.position).setSupportNum(supportCount);
        } else {
            ToastUtil.showToast(host.context, msg);
        }
    }
}
