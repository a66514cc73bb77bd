package com.galvirix.qmsdkplugin.ui.usercenter;

import android.view.View;

/**
 * Closes this dialog, then returns to the main dialog. dialog.context must be a
 * UserCenterActivity or the cast throws.
 */
class AvatarClickListener implements View.OnClickListener {
    final UserCenterDialog dialog;

    AvatarClickListener(UserCenterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();// 先释放
        // 调用MainDialog
        ((UserCenterActivity) dialog.context).showMainDialog();
    }
}
