/*
 * Row showing the default coupon's discount and card name; tapping anywhere on it opens the coupon
 * dialog through CouponClickListener.
 */
package com.galvirix.qmsdkplugin.ui.pay;

import android.view.LayoutInflater;
import android.widget.TextView;

import com.galvirix.datalib.encrypt.model.SessionProfile;
import com.galvirix.qmsdkplugin.R;

import java.text.NumberFormat;

public class PayWayCouponHolder extends PayWayViewHolder {
	final PayWayAdapter adapter3;
	public PayWayCouponHolder(PayWayAdapter realAdapter) {
		super(realAdapter);
		adapter3 = realAdapter;
	}
	
	void inflate3(PayEntry item, LayoutInflater inflater) 
	{
		super.setItem(item);
		view = LayoutInflater.from(adapter3.context).inflate(R.layout.qm_item_payway_coupon, null);
	}
	
	@Override
	void bind() 
	{
		TextView couponNameTv = (TextView) view
				.findViewById(R.id.qm_tv_coupon_name);
		TextView couponCommentTv = (TextView) view
				.findViewById(R.id.qm_tv_coupon_comment);
		TextView couponAmountTv = (TextView) view
				.findViewById(R.id.qm_tv_coupon_amount);
		TextView couponCardDesTv = (TextView) view
				.findViewById(R.id.qm_tv_coupon_card_des);
		NumberFormat formatter = NumberFormat.getInstance();
		// Grouping is off, so large amounts carry no separators; e.g. 12345.5 shows as -￥12345.5元.
		formatter.setGroupingUsed(false);
		SessionProfile GameInfo = item.coupon.getDefCoupon();
		String couponName = "优惠券";
		// Without a default coupon the card name stays the generic label; otherwise it is the app
		// key plus the channel plus a suffix.
		if (GameInfo != null) {
			couponName = GameInfo.getAppKey()+ GameInfo.getChannel() + "券";
		}
		couponAmountTv.setText("-￥" + formatter.format(item.coupon.getDefCouponAmount()) + "元");
		couponCardDesTv.setText(couponName);
		// A new listener is attached on each bind; it only needs this holder to reach the
		// adapter's context.
		view.setOnClickListener(new CouponClickListener(this));
	}
}
