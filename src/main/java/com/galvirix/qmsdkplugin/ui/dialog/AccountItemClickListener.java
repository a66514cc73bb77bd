/*
 * Fills the login form from the tapped drop-down entry: the account field gets the name, the
 * password field gets the placeholder so onLogin takes the cached-account path, and the popup
 * closes.
 */
package com.galvirix.qmsdkplugin.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

/**
 * 账号菜单项监听器
 */
class AccountItemClickListener implements AdapterView.OnItemClickListener {
    final LoginDialog dialog;

    AccountItemClickListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if ( dialog.accountList != null && dialog.accountPopup != null ) {
            dialog.accountInput.setText( dialog.accountList.get( position ).getAccount() );
            dialog.passwordInput.setText( LoginDialog.PASSWORD_PLACEHOLDER );
            // Assigned after both setText calls because ClearPasswordWatcher would otherwise clear
            // the selection.
            dialog.selectedAccount = dialog.accountList.get( position );
            dialog.accountPopup.dismiss();
        }
    }
}
