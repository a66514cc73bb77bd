/*
 * Header row in the order list that shows the month text OrderListAdapter built for each group.
 * bind stores the row, inflates the header layout and finds its text view. render must follow
 * bind, and it writes the row's date into that view.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.view.LayoutInflater;
import android.widget.TextView;

import com.galvirix.qmsdkplugin.R;

/**
 * 订单列表中的日期
 */
public class OrderTimeViewHolder extends OrderViewHolder {

    final OrderListAdapter listAdapter;
    private TextView timeView = null;

    public OrderTimeViewHolder(OrderListAdapter adapter) {
        super(adapter);
        listAdapter = adapter;
    }

    void bind(OrderListItem item, LayoutInflater inflater) {
        super.setItem(item);
        itemView = LayoutInflater.from(listAdapter.context).inflate(R.layout.qm_item_pay_ordertime, null);
        timeView = (TextView) itemView.findViewById(R.id.qm_payorder_time);
    }

    @Override
    void render() {
        timeView.setText(item.date);
    }
}
