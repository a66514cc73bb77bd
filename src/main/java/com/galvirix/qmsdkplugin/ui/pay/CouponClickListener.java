/*
 * Coupon-row click handler that opens the coupon dialog on the hosting activity.
 */
package com.galvirix.qmsdkplugin.ui.pay;

import android.view.View;
import android.view.View.OnClickListener;

class CouponClickListener implements OnClickListener {

	final PayWayCouponHolder holder;

	CouponClickListener(PayWayCouponHolder realHolder) {
		holder = realHolder;
	}

	/**
	 * Requires the adapter's context to be a PayWayListActivity; otherwise this cast fails.
	 */
	@Override
	public void onClick(View v) {
		((PayWayListActivity)holder.adapter3.context).showCouponDialog();
	}

}
