/*
 * Holder for the deliver row: it only inflates a fixed layout, and bind has nothing to update, so
 * a recycled view is shown as it is.
 */
package com.galvirix.qmsdkplugin.ui.pay;

import android.view.LayoutInflater;

import com.galvirix.qmsdkplugin.R;

public class PayWayDeliverHolder extends PayWayViewHolder {
	final PayWayAdapter adapter5;
	public PayWayDeliverHolder(PayWayAdapter realAdapter) {
		super(realAdapter);
		adapter5 = realAdapter;
	}
	
	void inflate5(PayEntry item, LayoutInflater inflater) 
	{
		super.setItem(item);
		view = LayoutInflater.from(adapter5.context).inflate(R.layout.qm_item_payway_deliver, null);
	}
	
	@Override
	void bind() 
	{

	}
}
