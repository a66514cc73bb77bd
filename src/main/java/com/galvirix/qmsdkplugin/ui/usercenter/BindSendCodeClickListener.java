/*
 * Click handler for the send-code button that forwards to the dialog's commitBind, which validates
 * input and requests a code.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.view.View;

class BindSendCodeClickListener implements View.OnClickListener {
    final BindPhoneDialog dialog;

    BindSendCodeClickListener(BindPhoneDialog bindPhoneDialog) {
        dialog = bindPhoneDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.commitBind();
    }
}
