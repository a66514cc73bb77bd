/*
 * Delays a load-more gesture by 500 ms off the main thread. On the main thread it then ends the
 * refresh animation and shows the view-more button; it requests no further posts. An interrupted
 * sleep only ends the wait early.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.os.AsyncTask;
import android.view.View;

class LoadMoreTask extends AsyncTask<Void, Void, Void>
{
	final PostsDialog dialog;
	
	LoadMoreTask(PostsDialog dialog)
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
		dialog.viewMoreButton.setVisibility(View.VISIBLE);
	}
}
