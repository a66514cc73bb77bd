/*
 * Click handler that logs in with the fast-register dialog's stored account and password, opening
 * the user center on success.
 */
package com.galvirix.qmsdkplugin.ui.dialog;

import android.view.View;

/**
 * 绑定手机按钮响应事件
 */
class BindPhoneClickListener implements View.OnClickListener {
    final FastRegisterDialog dialog;

    BindPhoneClickListener(FastRegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.bindAccount(dialog.account, dialog.password);
    }
}
