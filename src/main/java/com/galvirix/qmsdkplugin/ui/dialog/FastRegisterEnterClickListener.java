/*
 * Click handler for the confirm button that logs in with the account and password that showResult
 * stored on the dialog.
 */
package com.galvirix.qmsdkplugin.ui.dialog;

import android.view.View;

/**
 * 以系统生成的帐户登录
 */
class FastRegisterEnterClickListener implements View.OnClickListener {
    final FastRegisterDialog dialog;

    FastRegisterEnterClickListener(FastRegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.loginAccount(dialog.account, dialog.password);
    }
}
