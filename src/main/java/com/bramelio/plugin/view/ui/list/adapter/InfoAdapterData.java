/*
 * Adapter for the order details. Each InfoItem becomes one line with its label on the left and its
 * value on the right.
 */
package com.bramelio.plugin.view.ui.list.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramelio.plugin.constant.Colors;
import com.bramelio.plugin.view.ui.list.model.InfoItem;

import java.util.List;

/** The order details, a label and its value on each line. */
public class InfoAdapterData extends BaseAdapter {
    private final Activity activity;
    private final List<InfoItem> items;

    public InfoAdapterData(Activity activity, List<InfoItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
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
        // Each call builds a new line; convertView is not reused.
        LinearLayout line = new LinearLayout(activity);
        TextView label = new TextView(activity);
        label.setTextColor(Colors.TEXT);
        label.setText(items.get(position).label);
        TextView value = new TextView(activity);
        value.setTextColor(Colors.TEXT);
        value.setText(items.get(position).value);
        // Both widths are zero and the weights are 1 and 2, so the label gets one third of the
        // line and the value two thirds: on a 300 px line, 100 px and 200 px. The -2 height is
        // WRAP_CONTENT.
        line.addView(label, new LinearLayout.LayoutParams(0, -2, 1));
        line.addView(value, new LinearLayout.LayoutParams(0, -2, 2));
        return line;
    }
}
