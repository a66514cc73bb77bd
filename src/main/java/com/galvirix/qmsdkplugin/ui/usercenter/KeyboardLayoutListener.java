/*
 * Keeps the reply bar above the soft keyboard by turning the hidden part of the screen into the
 * bar's bottom margin on every layout pass.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	final PostsDialog dialog;
	
	KeyboardLayoutListener(PostsDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onGlobalLayout()
	{
		Rect r = new Rect();
		dialog.replyMask.getWindowVisibleDisplayFrame(r);
		int screenHeight = dialog.replyMask.getRootView().getHeight();
		// For example, a root height of 1920 with a visible frame from 0 to 1100 gives 820, and
		// that becomes the bar's bottom margin.
		int heightDiff = screenHeight - (r.bottom - r.top);
		if (heightDiff >= 0)
		{
			RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) dialog.replyBar.getLayoutParams();
			p.setMargins(0, 0, 0, heightDiff);
			dialog.replyBar.setLayoutParams(p);
		}
	}
}
