/*
 * Merges a page of posts from CutManager into the dialog's lists and refreshes the adapter. Only
 * code 2000 counts as success; any other code shows errMsg as a toast and leaves the lists
 * unchanged. A refresh prepends the posts and may add an unread-message row, and a load more
 * appends them. Afterwards lastPostId becomes the last listed id.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.datalib.encrypt.forum.HomeResponse;
import com.galvirix.datalib.encrypt.forum.Post;
import com.galvirix.datalib.util.PrefsUtil;
import com.galvirix.qmsdkplugin.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class PostsResponseHandler implements IDataResponse
{
	final PostsDialog dialog;
	final boolean isRefresh;
	
	PostsResponseHandler(PostsDialog dialog, boolean refresh)
	{
		this.dialog = dialog;
		this.isRefresh = refresh;
	}
	
	@Override
    public void onResponse(int errCode, String errorMsg, Object datas)
    {
    	handleResponse(errCode, errorMsg, (HomeResponse) datas);
    }

    public void handleResponse(int errCode, String errMsg, HomeResponse payload)
    {
        if (errCode == 2000)
        {
            List<Post> posts = new ArrayList<Post>();
            List<String> postIds = new ArrayList<String>();
            // Posts whose id is already listed are dropped, so a page that overlaps the list adds
            // only the new entries.
            for (Post post : payload.getCutposts())
            {
                if (!dialog.postIds.contains(post.getPostId()))
                {
                    postIds.add(post.getPostId());
                    posts.add(post);
                }
            }

            if (isRefresh)
            {
            	if (posts.size() > 0)
                {
            		// 缓存最新的帖子id
					PrefsUtil.putString2(dialog.context,
                                                       "latestpostrecord", posts.get(0).getPostId());
                }
            	
            	dialog.posts.addAll(0, posts);
            	dialog.postIds.addAll(0, postIds);

                if (dialog.unreadCount > 0)
                {
                	// A placeholder post with id message, carrying the unread count as its reply
                	// number, is put first in both lists.
                	Post post = new Post();
                	post.setPostId("message");
                	post.setReplyNum(dialog.unreadCount);
                	dialog.posts.add(0, post);
                	dialog.postIds.add(0, "message");
                }
            }
            else
            {
            	dialog.posts.addAll(posts);
            	dialog.postIds.addAll(postIds);
            }
            
            dialog.postsAdapter.setItems(dialog.posts);
            dialog.postsAdapter.notifyDataSetChanged();

            if (dialog.postIds.size() > 0)
            {
            	dialog.lastPostId = dialog.postIds.get(dialog.postIds.size() - 1);
            }
        }
        else
        {
            ToastUtil.showToast(dialog.context, errMsg);
        }
    }

}
