/*
 * Delays a pull-to-refresh by 500 ms off the main thread. On the main thread it then ends the
 * refresh animation and reloads the dialog's posts from the first page.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.os.AsyncTask;

class RefreshTask extends AsyncTask<Void, Void, Void>
{
	final PostsDialog dialog;
	
	RefreshTask(PostsDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	protected Void doInBackground(Void... params)
	{
		return doWait(params);
	}

	@Override
	protected void onPostExecute(Void result)
	{
		onDelayDone(result);
	}

	protected Void doWait(Void... params)
	{
		try
		{
			Thread.sleep(500);
		}
		catch (InterruptedException e)
		{}
		return null;
	}
	
	protected void onDelayDone(Void result)
	{
		dialog.refreshLayout.endRefreshing();
		dialog.loadPosts(true);
	}
}
