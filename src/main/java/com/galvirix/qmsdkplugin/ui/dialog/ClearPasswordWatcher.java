/*
 * Watches both the account and password fields. Once either is edited while the password shows the
 * placeholder, it drops the cached-account selection, so onLogin falls back to a typed-password
 * login.
 */
package com.galvirix.qmsdkplugin.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 密码清理监听器
 */
class ClearPasswordWatcher implements TextWatcher {
    final LoginDialog dialog;

    ClearPasswordWatcher(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if ( dialog.selectedAccount != null && dialog.passwordInput.getText().toString().equals( LoginDialog.PASSWORD_PLACEHOLDER ) ) { //如果当前密码框为PASSWORD_PLACEHOLDER, 且有账号,就清除选中的账号, 并且清空密码框内容
            // Cleared before setText, so the re-entrant call that setText triggers on the password
            // field finds no selection and does nothing.
            dialog.selectedAccount = null;
            dialog.passwordInput.setText( "" );
        }
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
