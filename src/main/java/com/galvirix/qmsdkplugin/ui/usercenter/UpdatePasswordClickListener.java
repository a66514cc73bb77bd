package com.galvirix.qmsdkplugin.ui.usercenter;

import android.view.View;

/**
 * Closes this dialog, then opens the password dialog. dialog.context must be a UserCenterActivity
 * or the cast throws.
 */
class UpdatePasswordClickListener implements View.OnClickListener {
    final UserCenterDialog dialog;

    UpdatePasswordClickListener(UserCenterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();// 释放
        ((UserCenterActivity) dialog.context).showPasswordDialog();
    }
}
