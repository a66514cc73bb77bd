package com.bramelio.plugin.view.ui.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/** The adapter a page's list shows: the rows of its data (order details or channel rows). */
public class ListAdapter extends BaseAdapter {
    private final BaseAdapter data;

    public ListAdapter(BaseAdapter data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.getCount();
    }

    @Override
    public Object getItem(int position) {
        return data.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return data.getView(position, convertView, parent);
    }
}
