package com.galvirix.qmsdkplugin.ui.usercenter;

import com.galvirix.datalib.encrypt.model.PayOrder;

/**
 * One row of the recharge records: a month header (type 1, date) or an order (type 2, order).
 */
class OrderListItem {
    final OrderListAdapter adapter;
    int type;
    String date;
    PayOrder order;

    OrderListItem(OrderListAdapter adapter) {
        this.adapter = adapter;
    }
}
