package com.galvirix.qmsdkplugin.ui.usercenter;

import android.view.View;

/**
 * Closes this dialog, then opens the bind dialog. dialog.context must be a UserCenterActivity or
 * the cast throws.
 */
class SafeWarningClickListener implements View.OnClickListener {
    final UserCenterDialog dialog;

    SafeWarningClickListener(UserCenterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();// 先释放
        ((UserCenterActivity) dialog.context).showBindDialog();
    }
}
