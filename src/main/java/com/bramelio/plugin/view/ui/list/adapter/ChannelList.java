/*
 * Adapter for the payment page's channel grid. Each list position is one ChannelRow, and every
 * non-null ChannelItem in it becomes a tappable cell showing its logo over its name. All cells
 * share the one click listener, which finds the tapped channel through the cell's tag.
 */
package com.bramelio.plugin.view.ui.list.adapter;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramelio.plugin.constant.Colors;
import com.bramelio.plugin.view.ui.list.model.ChannelItem;
import com.bramelio.plugin.view.ui.list.model.ChannelRow;

import java.util.List;

/** The channel rows: each channel a logo over its name, tagged with its ChannelItem. */
public class ChannelList extends BaseAdapter {
    private final Activity activity;
    private final List<ChannelRow> rows;
    private final View.OnClickListener itemListener;

    /**
     * The list of rows and the listener are kept as given.
     */
    public ChannelList(Activity activity, List<ChannelRow> rows, View.OnClickListener itemListener) {
        this.activity = activity;
        this.rows = rows;
        this.itemListener = itemListener;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call builds a new row; convertView is not reused.
        LinearLayout row = new LinearLayout(activity);
        for (ChannelItem item : rows.get(position)) {
            // Empty slots in a row are skipped and get no cell.
            if (item == null) {
                continue;
            }
            TextView channel = new TextView(activity);
            channel.setText(item.name);
            channel.setTextColor(Colors.TEXT);
            channel.setGravity(Gravity.CENTER);
            // The logo is drawn above the text at its intrinsic bounds.
            channel.setCompoundDrawablesWithIntrinsicBounds(null, item.logo, null, null);
            // The tag carries the ChannelItem so the shared listener can read the tapped channel's
            // code.
            channel.setTag(item);
            channel.setOnClickListener(itemListener);
            // Zero width with weight 1 makes the visible cells share the row equally, for example
            // three cells each get one third; -2 is WRAP_CONTENT height.
            row.addView(channel, new LinearLayout.LayoutParams(0, -2, 1));
        }
        return row;
    }
}
