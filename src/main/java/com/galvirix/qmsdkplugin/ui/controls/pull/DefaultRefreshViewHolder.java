/*
 * Holds the header TextView that NiceRefreshLayout inserts above its list and switches between the
 * pulling and refreshing texts. loadMoreEnabled tells the layout whether an upward pull may load
 * more.
 */
package com.galvirix.qmsdkplugin.ui.controls.pull;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The line shown above the list while it is pulled and refreshing.
 */
public class DefaultRefreshViewHolder {
    final TextView headerView;
    final boolean loadMoreEnabled;

    public DefaultRefreshViewHolder(Context context, boolean loadMoreEnabled) {
        this.loadMoreEnabled = loadMoreEnabled;
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        // The padding is in raw pixels and is not scaled by screen density.
        headerView.setPadding(0, 16, 0, 16);
    }

    void showPulling() {
        headerView.setText("释放刷新");
    }

    void showRefreshing() {
        headerView.setText("正在刷新...");
    }
}
