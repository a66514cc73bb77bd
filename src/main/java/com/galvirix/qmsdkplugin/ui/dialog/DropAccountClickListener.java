/*
 * Opens the cached-account drop-down when its view is tapped, through
 * LoginDialog.showAccountPopup.
 */
package com.galvirix.qmsdkplugin.ui.dialog;

import android.view.View;

/**
 * 显示下拉账号列表监听器
 */
class DropAccountClickListener implements View.OnClickListener {
    final LoginDialog dialog;

    DropAccountClickListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.showAccountPopup();
    }
}
