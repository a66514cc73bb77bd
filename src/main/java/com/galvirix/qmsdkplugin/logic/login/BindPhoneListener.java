/*
 * The confirm callback on the auto-login dialog. It releases the current UserMgr session, caches
 * the account with its token in state 2, and opens the account dialog for that account.
 */
package com.galvirix.qmsdkplugin.logic.login;

import com.galvirix.datalib.callback.UserMgr;
import com.galvirix.datalib.cache.AccountCacheManager;
import com.galvirix.datalib.cache.AccountInfo;
import com.galvirix.datalib.encrypt.ProtocolHelper;
import com.galvirix.qmsdkplugin.ui.dialog.ConfirmCallback;

class BindPhoneListener implements ConfirmCallback {
    final LoginFlow loginFlow;
    final String account;
    final String token;

    BindPhoneListener(LoginFlow loginFlow, String account, String token) {
        this.loginFlow = loginFlow;
        this.account = account;
        this.token = token;
    }

    @Override
    public void onConfirm() {
        // The cache keeps the token, so the account still counts as valid whenever the token is
        // non-empty.
        UserMgr.getInstance().release();
        // 更新账号缓存
        AccountCacheManager.getInstance().saveAccount(new AccountInfo(account,
                token, 2, ProtocolHelper.currentTimeMillis()));
        loginFlow.activity.showAccountDialog(account, "QMPassWord", false);
    }
}
