/*
 * Handles the reply to a manual login started by LoginManager.startLogin, closing the loading
 * dialog and passing every outcome to the caller's listener. On code 2000 with a session id, it
 * saves the account with the returned password and notifies the listener. It then broadcasts
 * success and either prompts phone binding or finishes the activity. Code 100 is only forwarded,
 * while other codes also blank the stored password first.
 */
package com.galvirix.qmsdkplugin.login;

import android.text.TextUtils;

import com.galvirix.qmsdkplugin.PluginAPI;
import com.galvirix.qmsdkplugin.a.RequestFactory;
import com.galvirix.qmsdkplugin.a.ToastUtil;
import com.galvirix.qmsdkplugin.model.LoginRequest;
import com.galvirix.qmsdkplugin.model.UserInfo2;
import com.galvirix.qmsdkplugin.model.UserInfo3;
import com.galvirix.qmsdkplugin.cache.AccountInfo;
import com.galvirix.qmsdkplugin.cache.AccountStore;
import com.galvirix.qmsdkplugin.iface.IPluginResponse;
import com.galvirix.qmsdkplugin.ui.account.LoadingDialog;

class LoginResponseHandler implements IPluginResponse {
    final LoginManager manager;
    final LoadingDialog dialog;
    final LoginRequest loginInfo;
    final IPluginResponse callback;

    LoginResponseHandler(LoginManager manager, LoadingDialog dialog, LoginRequest loginInfo, IPluginResponse callback) {
        this.manager = manager;
        this.dialog = dialog;
        this.loginInfo = loginInfo;
        this.callback = callback;
    }

    @Override
    public void onResponse(int i, String s, Object o) {
        // The cast assumes the reply object is a UserInfo3; any other non-null type throws
        // ClassCastException.
        handleResult(i, s, (UserInfo3)o);
    }

    public void handleResult(int errorCode, String errorMsg, UserInfo3 userInfo) {
        dialog.dismiss();

        // A 2000 reply with an empty sid falls to the last branch and blanks the stored password.
        if (errorCode == 2000 && !TextUtils.isEmpty(userInfo.getSid())) {
            // login success
            ToastUtil.show(manager.activity, "登录成功");
            /**
             * 登陆成功的处理中 记录用户名和密码
             */
            AccountStore.getInstance().saveAccount(new AccountInfo(loginInfo.getUserName(), userInfo.getPassword(), 1, RequestFactory.currentTimestamp()));
            // Unlike AutoLoginResponse, the saved password comes only from the response, never
            // from loginInfo. The listener is told before the broadcast and before the activity
            // may finish.
            callback.onResponse(2000, "", userInfo);

            // send login result
            UserInfo2 userInfo2 = new UserInfo2(loginInfo.getUserName(), userInfo.getQmId(), userInfo.getSid(), userInfo.getAccountId());
            userInfo2.setAppId(userInfo.getAppId());
            userInfo2.setNickName(userInfo.getNickName());
            userInfo2.setPlatformId(userInfo.getPlatformId());
            manager.sendLoginResult(true, userInfo2);
            PluginAPI.initialized = true;
            // prompt to bind phone number
            if (!manager.promptBindPhone(userInfo2.getQmId())) {
                manager.activity.finish();
            }
        } else if (errorCode == 100) {
            // Code 100 leaves the stored account as it was.
            callback.onResponse(errorCode, errorMsg, userInfo);
        } else {
            // The blank password removes this account from LoginManager.getValidAccounts.
            AccountStore.getInstance().saveAccount(new AccountInfo(loginInfo.getUserName(), "", 3, RequestFactory.currentTimestamp()));
            callback.onResponse(errorCode, errorMsg, userInfo);
        }
    }

}
