package com.galvirix.qmsdkplugin.ui.usercenter;

import android.view.View;

/**
 * Close button of PayDetailDialog; it goes back to the pay list.
 */
class CloseButtonListener2 implements View.OnClickListener {

    final PayDetailDialog owner;

    CloseButtonListener2(PayDetailDialog payDetailDialog) {
        owner = payDetailDialog;
    }

    @Override
    public void onClick(View arg0) {
        owner.onBackPressed();
    }
}
