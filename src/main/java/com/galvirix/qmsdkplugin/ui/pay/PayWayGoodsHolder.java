/*
 * Row describing the goods being bought: the host app's icon, the price, the bill title and the
 * bill message. inflate4 looks up the views once, and bind fills them from the entry's goods.
 */
package com.galvirix.qmsdkplugin.ui.pay;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvirix.qmsdkplugin.R;
import com.galvirix.qmsdkplugin.util.PluginUtil;

import java.text.NumberFormat;

public class PayWayGoodsHolder extends PayWayViewHolder {
	final PayWayAdapter adapter4;
	public ImageView icon;
	public TextView price;
	public TextView name;
	public TextView detail;
	public PayWayGoodsHolder(PayWayAdapter realAdapter) {
		super(realAdapter);
		adapter4 = realAdapter;
	}
	
	void inflate4(PayEntry item, LayoutInflater inflater) 
	{
		super.setItem(item);
		view = LayoutInflater.from(adapter4.context).inflate(R.layout.qm_item_payway_goodsdes, null);
		icon = (ImageView) view.findViewById(R.id.qm_iv_game_icon);
		price = (TextView) view.findViewById(R.id.qm_tv_pay_goods_money);
		name = (TextView) view.findViewById(R.id.qm_tv_pay_goods_name);
		detail = (TextView) view.findViewById(R.id.qm_tv_pay_goods_detail);
	}
	
	@Override
	void bind() 
	{
		// The icon is the one belonging to the app whose package owns the adapter's context.
		icon.setBackground(PluginUtil.getAppIcon(adapter4.context, adapter4.context.getPackageName()));
		NumberFormat formatter = NumberFormat.getInstance();
		formatter.setGroupingUsed(false);
		// Grouping is off, so an amount of 6480 reads ￥6480元 with no separator.
		price.setText("￥" + formatter.format(item.goods.getAmount()) + "元");
		name.setText(item.goods.getBillTitle());
		detail.setText(item.goods.getBillMsg());
	}
}
