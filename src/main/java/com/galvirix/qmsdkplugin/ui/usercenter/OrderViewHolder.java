/*
 * Base for the order-list holders. It keeps the row view and the current item; subclasses inflate
 * in bind and draw in render.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.view.View;

public class OrderViewHolder {

    public View itemView;
    public OrderListItem item;
    final OrderListAdapter adapter;

    public OrderViewHolder(OrderListAdapter adapter) {
        this.adapter = adapter;
    }

    public void setItem(OrderListItem item) {
        this.item = item;
    }

    void render() {
    }
}
