/*
 * Holder for the wide deliver row: it inflates a fixed layout once, and its bind is empty, so
 * recycled views are reused unchanged.
 */
package com.galvirix.qmsdkplugin.ui.pay;

import android.view.LayoutInflater;

import com.galvirix.qmsdkplugin.R;

public class PayWayWideDeliverHolder extends PayWayViewHolder {
	final PayWayAdapter adapter7;
	public PayWayWideDeliverHolder(PayWayAdapter realAdapter) {
		super(realAdapter);
		adapter7 = realAdapter;
	}
	
	void inflate7(PayEntry item, LayoutInflater inflater) 
	{
		super.setItem(item);
		view = LayoutInflater.from(adapter7.context).inflate(R.layout.qm_item_payway_widediliver, null);
	}
	
	@Override
	void bind() 
	{

	}
}
