/*
 * Title row showing the total amount to pay.
 */
package com.galvirix.qmsdkplugin.ui.pay;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.galvirix.qmsdkplugin.R;

import java.text.NumberFormat;

public class PayWayTitleHolder extends PayWayViewHolder {
	final PayWayAdapter adapter6;
	public TextView totalView;
	public PayWayTitleHolder(PayWayAdapter realAdapter) {
		super(realAdapter);
		adapter6 = realAdapter;
	}
	
	void inflate6(PayEntry item, LayoutInflater inflater) 
	{
		super.setItem(item);
		view = LayoutInflater.from(adapter6.context).inflate(R.layout.qm_item_payway_paytitle, null);
	}
	
	@Override
	void bind() 
	{
		NumberFormat formatter = NumberFormat.getInstance();
		formatter.setGroupingUsed(false);
		totalView = (TextView) view.findViewById(R.id.qm_tv_pay_real_money);
		double couponAmount = item.coupon.getRealPayFee();
		String couponId = item.coupon.getDefCouponId();
		// Shows the goods amount when no default coupon id is set, otherwise the coupon's real pay
		// fee; e.g. an amount of 100 and a real fee of 90 show ￥100元 with a null coupon id and
		// ￥90元 once an id is set.
		totalView.setText("￥"+ formatter.format(TextUtils.isEmpty(couponId) ? item.goods.getAmount() : couponAmount) +"元");
	}
}
