/*
 * Click listener that routes any click to the held dialog's onBackPressed, so the button acts like
 * the system back key.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.view.View;

class BackButtonListener implements View.OnClickListener {

    final PayListDialog dialog;

    BackButtonListener(PayListDialog payListDialog) {
        dialog = payListDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onBackPressed();
    }
}
