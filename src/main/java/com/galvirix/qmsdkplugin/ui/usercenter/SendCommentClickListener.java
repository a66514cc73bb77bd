/*
 * Publishes the typed reply through the posts adapter, using the post and reply stored by the last
 * onReply, and then hides the reply bar. Empty input only shows a toast asking for content.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.text.TextUtils;
import android.view.View;

import com.galvirix.qmsdkplugin.util.ToastUtil;

class SendCommentClickListener implements View.OnClickListener
{
	final PostsDialog dialog;
	
	SendCommentClickListener(PostsDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v)
	{
		String comment = dialog.commentInput.getText().toString();
		if (TextUtils.isEmpty(comment))
		{
			ToastUtil.showToast(dialog.context, "请输入回复内容");
		}
		else
		{
			dialog.postsAdapter.publishReply(dialog.replyTarget, comment, dialog.replyItem);
			dialog.hideReply();
		}
	}
}
