/*
 * Login button handler; it uses LoginDialog.onLogin, the same path taken by the Enter key and by
 * auto-login.
 */
package com.galvirix.qmsdkplugin.ui.dialog;

import android.view.View;

/**
 * 登录点击事件监听器
 */
class LoginClickListener implements View.OnClickListener {
    final LoginDialog dialog;

    LoginClickListener(LoginDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        dialog.onLogin();
    }
}
