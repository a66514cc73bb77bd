/*
 * Close-button listener: like the back button, it just calls the held dialog's onBackPressed on
 * click.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.view.View;

class CloseButtonListener implements View.OnClickListener {

    final PayListDialog dialog;

    CloseButtonListener(PayListDialog payListDialog) {
        dialog = payListDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onBackPressed();
    }
}
