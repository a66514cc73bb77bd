package com.galvirix.qmsdkplugin.ui.usercenter;

import android.view.View;

/**
 * Closes this dialog before asking the hosting activity to open the pay list, so the two dialogs
 * are never shown together. dialog.context must be a UserCenterActivity or the cast throws.
 */
class RechargeClickListener implements View.OnClickListener {
    final UserCenterDialog dialog;

    RechargeClickListener(UserCenterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();// 先释放
        ((UserCenterActivity) dialog.context).showPayListDialog();
    }
}
