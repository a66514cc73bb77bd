/*
 * Holds and fills the view for one order row in the order list. bind stores the row, inflates the
 * order layout and caches its panel and text views. render writes the order's title, its pay time
 * followed by a status word, and its fee. bind must run before render, because render uses the
 * views that bind looks up.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galvirix.qmsdkplugin.R;

/**
 * 订单列表中的明细
 */
public class OrderRecordViewHolder extends OrderViewHolder {

    public TextView titleView;
    public TextView descView;
    public TextView moneyView;
    public View panel;
    final OrderListAdapter listAdapter;

    public OrderRecordViewHolder(OrderListAdapter adapter) {
        super(adapter);
        listAdapter = adapter;
    }

    void bind(OrderListItem item, LayoutInflater inflater) {
        super.setItem(item);
        // Inflating with a null parent means the root layout parameters from the layout file are
        // not applied against the list.
        itemView = LayoutInflater.from(listAdapter.context).inflate(R.layout.qm_item_pay_orderrecord, null);

        panel = itemView.findViewById(R.id.qm_order_detial_pannel);
        titleView = (TextView) itemView.findViewById(R.id.qm_order_title);
        descView = (TextView) itemView.findViewById(R.id.qm_order_des);
        moneyView = (TextView) itemView.findViewById(R.id.qm_order_money);
    }

    @Override
    void render() {
        titleView.setText(item.order.getPayTitle());
        String status = "";
        // Flag 0 shows as failed, 100 as processing and 200 as succeeded. Any other value leaves
        // the status empty, so the description ends with the pay time and two spaces.
        switch (item.order.getSuccessFlag()) {
            case 0:/*失败*/
                status = "支付失败";
                break;
            case 100:/*处理中*/
                status = "处理中";
                break;
            case 200:/*成功*/
                status = "支付成功";
                break;
            default:
                break;
        }

        descView.setText(item.order.getPayTime() + "  " + status);
        // The fee is shown as the order returns it, with the yuan sign appended; for example, a
        // fee of 6 shows as "6元".
        moneyView.setText(item.order.getPayFee()+"元");
    }
}
