/*
 * Click handler that closes the given pay-way activity when its view is tapped.
 */
package com.galvirix.qmsdkplugin.ui.pay;

import android.view.View;
import android.view.View.OnClickListener;

class FinishClickListener implements OnClickListener {
	final PayWayListActivity activity;
	FinishClickListener(PayWayListActivity activity)
	{
		this.activity = activity ;
	}
	@Override
	public void onClick(View v) 
	{
		activity.finish();
	}
}
