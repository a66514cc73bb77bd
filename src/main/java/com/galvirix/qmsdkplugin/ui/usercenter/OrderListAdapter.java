/*
 * Flattens a list of pay orders into rows for a ListView and puts a month header row before the
 * first order of each month. setItems builds the row list, where type 1 is a header holding the
 * month text and type 2 holds one order. getView then creates an OrderTimeViewHolder or an
 * OrderRecordViewHolder for the row's type. It keeps the holder in the view's tag, so a recycled
 * view of the same type is re-rendered instead of re-inflated.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.volley.toolbox.ImageLoader;
import com.galvirix.datalib.encrypt.model.PayOrder;
import com.galvirix.qmsdkplugin.util.CacheFolders;
import com.galvirix.qmsdkplugin.util.LruBitmapCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单列表
 */
public class OrderListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    Context context;
    public List<OrderListItem> items = new ArrayList<OrderListItem>();
    private ImageLoader imageLoader;

    public OrderListAdapter(Context context) {
        imageLoader = new ImageLoader(CacheFolders.getRequestQueue(context), new LruBitmapCache());
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A null or empty list returns early and leaves the current rows untouched rather than
     * clearing them. Otherwise the rows are rebuilt from scratch and the list is told to refresh.
     */
    public void setItems(List<PayOrder> orders) {
        if (orders == null || orders.isEmpty()) {
            return;
        }
        items.clear();

        // 每个日期第一次出现时先插入日期标题
        Map<String, Integer> dateMap = new HashMap<String, Integer>();
        for(int i = 0; i < orders.size(); i++) {
            PayOrder order = orders.get(i);
            String date = formatDate(order.getPayTime());
            // A header is added only the first time a month is seen, so orders from one month that
            // are not adjacent still share a single header placed before the first of them. The
            // stored index is only read for this null check.
            if (!dateMap.containsKey(date) || dateMap.get(date) == null) {
                dateMap.put(date, i);
                OrderListItem item = new OrderListItem(this);
                item.type = 1;
                item.date = date;
                items.add(item);
            }

            OrderListItem item = new OrderListItem(this);
            item.type = 2;
            item.order = order;
            items.add(item);
        }
        notifyDataSetChanged();
    }

    /**
     * Reads the first four characters as the year and the next two as the month. Input shorter
     * than six characters throws StringIndexOutOfBoundsException, and null throws
     * NullPointerException.
     */
    public String formatDate(String date) {
        String year = date.substring(0, 4);
        String month = date.substring(4, 6);
        // A leading zero in the month is dropped, so "07" becomes "7" while "10" and "12" stay as
        // they are. contains on a one-character string acts as an equality test here.
        if (month.substring(0, 1).contains("0")) {
            month = month.substring(month.length() - 1, month.length());
        }
        return year + "年" + month + "月";
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getViewTypeCount() {
        // Three types keep every value getItemViewType can return (the fallback 0, 1 and 2) inside
        // the range 0 to count minus 1 that BaseAdapter requires.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        OrderListItem item = (OrderListItem) getItem(position);
        if (item != null) {
            return item.type;
        }
        // Reached only if the stored row is null; a position outside the list throws in getItem
        // instead.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuse needs both a holder in the recycled view's tag and a matching type. The holder
        // already owns its inflated views, so setItem followed by render refreshes them in place.
        boolean reUse = false;
        OrderViewHolder holder = null;
        if (convertView != null) {
            if (convertView.getTag() != null) {
                holder = (OrderViewHolder) convertView.getTag();
                // Comparing the old row's type with the new position's type keeps a header view
                // from being filled with order data, and the reverse.
                if (holder.item.type == getItemViewType(position)) {
                    reUse = true;
                    holder.setItem((OrderListItem) getItem(position));
                    holder.render();
                }
            }
        }
        if (!reUse) {
            // Only types 1 and 2 get a new holder, and setItems produces only these two.
            if (getItemViewType(position) == 2) {
                OrderRecordViewHolder newHolder = new OrderRecordViewHolder(this);
                holder = newHolder;
                newHolder.bind((OrderListItem) getItem(position), inflater);
                newHolder.render();
            } else if (getItemViewType(position) == 1) {
                OrderTimeViewHolder newHolder = new OrderTimeViewHolder(this);
                holder = newHolder;
                newHolder.bind((OrderListItem) getItem(position), inflater);
                newHolder.render();
            }
        }
        View itemView = null;
        if (holder != null) {
            itemView = holder.itemView;
            if (itemView != null) {
                // Tagging the view with its holder is what lets the reuse branch above find it
                // when this view is recycled.
                itemView.setTag(holder);
            }
        }
        return itemView;
    }
}
