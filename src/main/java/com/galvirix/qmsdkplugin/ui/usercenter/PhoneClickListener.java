package com.galvirix.qmsdkplugin.ui.usercenter;

import android.view.View;

/**
 * Closes this dialog, then opens the account dialog. dialog.context must be a UserCenterActivity
 * or the cast throws.
 */
class PhoneClickListener implements View.OnClickListener {
    final UserCenterDialog dialog;

    PhoneClickListener(UserCenterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();// 先释放
        ((UserCenterActivity) dialog.context).showAccountDialog();
    }
}
