/*
 * Click handler for the dialog's close panel; it calls PayDetailDialog.onBackPressed, which
 * returns to the pay list.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.view.View;

class PanelCloseListener implements View.OnClickListener {

    final PayDetailDialog owner;

    PanelCloseListener(PayDetailDialog payDetailDialog) {
        owner = payDetailDialog;
    }

    @Override
    public void onClick(View arg0) {
        owner.onBackPressed();
    }
}
