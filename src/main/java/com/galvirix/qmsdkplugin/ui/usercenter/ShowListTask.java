/*
 * Waits about half a second on a background thread, then on the UI thread refreshes the pay list
 * loader and sets its loading state on.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.os.AsyncTask;

class ShowListTask extends AsyncTask<Void, Void, Void> {
	final PayListDialog dialog;
	ShowListTask(PayListDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	protected  Void doInBackground(Void... null_value) {
		// Short pause before refreshing the list.
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(Void rslt_null) {
	    dialog.loader.refresh();
		dialog.setLoading(true);
	}
}
