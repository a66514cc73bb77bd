/*
 * Launches the app with package com.galvirix.kaka. When startApp reports failure, a download
 * dialog is shown instead.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.view.View;

import com.galvirix.qmsdkplugin.util.PluginUtil;

class OpenKakaClickListener implements View.OnClickListener
{
	final PostsDialog dialog;
	
	OpenKakaClickListener(PostsDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v)
	{
		if (!PluginUtil.startApp(dialog.context, "com.galvirix.kaka"))
    	{
    		PluginUtil.showDownloadDialog(dialog.context);
    	}
	}

}
