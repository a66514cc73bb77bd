/*
 * Opens the host activity's send-post dialog and closes this one; the dialog's context must be a
 * UserCenterActivity.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.view.View;

class FloatIconClickListener implements View.OnClickListener
{
	final PostsDialog dialog;
	
	FloatIconClickListener(PostsDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
        ((UserCenterActivity) dialog.context).showSendPostDialog();
        dialog.dismiss();
	}

}
