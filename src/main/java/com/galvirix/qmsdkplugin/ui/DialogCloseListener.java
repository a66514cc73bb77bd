/*
 * Click listener for a dialog's close button that routes the click through the dialog's
 * onBackPressed, so the button and back key close it the same way.
 */
package com.galvirix.qmsdkplugin.ui;

import android.view.View;

class DialogCloseListener implements View.OnClickListener {
    final CloseableDialog dialog;

    DialogCloseListener(CloseableDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onBackPressed();
    }

}
