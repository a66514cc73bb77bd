/*
 * Click listener that routes a close-button tap through the dialog's onBackPressed, so the dialog
 * closes the same way as with the back key.
 */
package com.galvirix.qmsdkplugin.ui;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

    final BaseDialog dialog;

    CloseClickListener(BaseDialog baseDialog) {
        dialog = baseDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.onBackPressed();
    }
}
