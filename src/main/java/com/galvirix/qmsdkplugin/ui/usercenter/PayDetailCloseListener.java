/*
 * Click handler for the close button; it calls PayDetailDialog.onBackPressed, which dismisses the
 * dialog and reopens the pay list.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.view.View;

class PayDetailCloseListener implements View.OnClickListener {

    final PayDetailDialog owner;

    PayDetailCloseListener(PayDetailDialog payDetailDialog) {
        owner = payDetailDialog;
    }

    @Override
    public void onClick(View arg0) {
        owner.onBackPressed();
    }
}
