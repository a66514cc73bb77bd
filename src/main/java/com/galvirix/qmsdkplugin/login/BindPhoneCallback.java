/*
 * Reacts to the user cancelling the auto-login dialog that LoginManager.loginWithPassword attaches
 * it to.
 */
package com.galvirix.qmsdkplugin.login;

import com.galvirix.qmsdkplugin.AccountManager;
import com.galvirix.qmsdkplugin.a.RequestFactory;
import com.galvirix.qmsdkplugin.cache.AccountInfo;
import com.galvirix.qmsdkplugin.cache.AccountStore;
import com.galvirix.qmsdkplugin.ui.account.LoginDialogCallback;

class BindPhoneCallback implements LoginDialogCallback {
    final LoginManager manager;
    final String username;
    final String password;

    BindPhoneCallback(LoginManager manager, String username, String password) {
        this.manager = manager;
        this.username = username;
        this.password = password;
    }

    @Override
    public void onCancel() {
        // AccountManager's autoLogin is called first. The account is then saved with status 2 and
        // the attempted password. Last, the prefilled dialog with the literal "QMPassWord" is
        // shown, followed by the plain login dialog.
        AccountManager.getInstance().autoLogin();
        AccountStore.getInstance().saveAccount(new AccountInfo(username, password, 2, (int) RequestFactory.currentTimestamp()));
        manager.activity.showPrefilledLoginDialog(username, "QMPassWord", false);
        manager.activity.showLoginDialog();
    }
}
