/*
 * Watches the touches passed through it to the list. On down it records the start height, and it
 * takes over a move of more than PULL_DISTANCE pixels when the list is at its top (pulling down)
 * or at its end (pulling up). The release then calls onRefresh or onLoadMore once and sets
 * refreshing, which blocks further pulls until endRefreshing or refresh is called.
 */
package com.galvirix.qmsdkplugin.ui.controls.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * Wraps a list: pulling it down at its top refreshes, pulling it up at its end loads more.
 */
public class NiceRefreshLayout extends LinearLayout {
    private static final int PULL_DISTANCE = 60;
    private RefreshListener listener;
    private DefaultRefreshViewHolder holder;
    private float downY;
    private boolean refreshing;

    public NiceRefreshLayout(Context context) {
        this(context, null);
    }

    public NiceRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setListener(RefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshViewHolder(DefaultRefreshViewHolder holder) {
        this.holder = holder;
        holder.headerView.setVisibility(GONE);
        addView(holder.headerView, 0);
    }

    public void endRefreshing() {
        refreshing = false;
        if (holder != null) {
            holder.headerView.setVisibility(GONE);
        }
    }

    /**
     * A load finished: the pull ends and the list is laid out again.
     */
    public void refresh() {
        endRefreshing();
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Down is never intercepted, so the list still receives it, but downY is kept for both
            // methods.
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && !refreshing) {
            float dy = event.getY() - downY;
            // For example, a 75-pixel drag down with the first row fully showing is taken over,
            // while a 40-pixel drag is left to the list.
            return (dy > PULL_DISTANCE && atTop()) || (dy < -PULL_DISTANCE && atEnd());
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dy = event.getY() - downY;
        if (event.getAction() == MotionEvent.ACTION_MOVE && dy > 0 && holder != null) {
            holder.showPulling();
            holder.headerView.setVisibility(VISIBLE);
        } else if (event.getAction() == MotionEvent.ACTION_UP && listener != null && !refreshing) {
            refreshing = true;
            if (dy > 0) {
                if (holder != null) {
                    holder.showRefreshing();
                }
                listener.onRefresh();
            } else if (dy < 0 && (holder == null || holder.loadMoreEnabled)) {
                listener.onLoadMore();
            } else {
                refreshing = false;
            }
        }
        return true;
    }

    private AbsListView list() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof AbsListView) {
                return (AbsListView) child;
            }
        }
        return null;
    }

    private boolean atTop() {
        AbsListView list = list();
        // A missing or empty list counts as being at the top.
        return list == null || list.getChildCount() == 0
                || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
    }

    private boolean atEnd() {
        AbsListView list = list();
        // An empty list also counts as being at the end, since both sides are -1.
        return list != null && list.getLastVisiblePosition() == list.getCount() - 1;
    }
}
