package com.galvirix.qmsdkplugin.ui.controls.pull;

/**
 * Told when the user pulls the list down (refresh) or up past its end (load more).
 */
public interface RefreshListener {
    void onRefresh();

    void onLoadMore();
}
