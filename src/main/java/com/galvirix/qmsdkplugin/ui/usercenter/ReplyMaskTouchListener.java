/*
 * Any touch on the reply mask hides the reply bar; returning false leaves the touch unconsumed.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.view.MotionEvent;
import android.view.View;

class ReplyMaskTouchListener implements View.OnTouchListener
{
	final PostsDialog dialog;
	
	ReplyMaskTouchListener(PostsDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent e)
	{
		dialog.hideReply();
		return false;
	}
}
