package com.galvirix.qmsdkplugin.ui.controls;

import android.view.View;

/**
 * The web page's back button closes the page.
 */
class BackClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    BackClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
