/*
 * Click handler that forwards a tap to the bind dialog's sendVerifyCode, which submits the entered
 * verification code.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.view.View;

class BindCommitClickListener implements View.OnClickListener {
    final BindPhoneDialog dialog;

    BindCommitClickListener(BindPhoneDialog bindPhoneDialog) {
        dialog = bindPhoneDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.sendVerifyCode();
    }

}
