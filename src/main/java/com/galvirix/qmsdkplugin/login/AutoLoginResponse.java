/*
 * Handles the server reply to an automatic password login started by
 * LoginManager.loginWithPassword, closing its waiting dialog and taking one of three paths. On
 * code 2000 with a non-empty session id it stores the account, broadcasts success through the
 * manager, and then either prompts phone binding or finishes the activity. On code 100 it shows
 * the server message and reopens the login dialog prefilled with the username. On any other result
 * it blanks the stored password and reopens the dialog for manual entry.
 */
package com.galvirix.qmsdkplugin.login;

import android.text.TextUtils;

import com.galvirix.qmsdkplugin.PluginAPI;
import com.galvirix.qmsdkplugin.a.RequestFactory;
import com.galvirix.qmsdkplugin.a.ToastUtil;
import com.galvirix.qmsdkplugin.model.UserInfo2;
import com.galvirix.qmsdkplugin.model.UserInfo3;
import com.galvirix.qmsdkplugin.cache.AccountInfo;
import com.galvirix.qmsdkplugin.cache.AccountStore;
import com.galvirix.qmsdkplugin.iface.IPluginResponse;
import com.galvirix.qmsdkplugin.ui.BaseDialog;

class AutoLoginResponse implements IPluginResponse {
    final LoginManager manager;
    final BaseDialog dialog;
    final String username;
    final String password;

    AutoLoginResponse(LoginManager manager, BaseDialog dialog, String username, String password) {
        this.manager = manager;
        this.dialog = dialog;
        this.username = username;
        this.password = password;
    }

    @Override
    public void onResponse(int i, String s, Object o) {
        // The cast assumes the reply object is a UserInfo3; any other non-null type throws
        // ClassCastException.
        handleResult(i, s, (UserInfo3)o);
    }

    public void handleResult(int errorCode, String errorMsg, UserInfo3 userInfo) {
        // Dismissing first closes the dialog on every branch below.
        dialog.dismiss();

        // A 2000 reply with an empty sid is not a success and falls through to the last branch.
        if (errorCode == 2000 && !TextUtils.isEmpty(userInfo.getSid())) {
            // login success
            ToastUtil.show(manager.activity, "自动登录成功");
            // The password from the response wins, and the one used for this attempt is kept only
            // when that is empty; status 1 and the timestamp narrowed to int are stored.
            AccountStore.getInstance().saveAccount(new AccountInfo(username, TextUtils.isEmpty(userInfo.getPassword()) ? password : userInfo.getPassword(), 1, (int) RequestFactory.currentTimestamp()));
            // send login result
            UserInfo2 userInfo2 = new UserInfo2(username, userInfo.getQmId(), userInfo.getSid(), userInfo.getAccountId());
            userInfo2.setAppId(userInfo.getAppId());
            userInfo2.setNickName(userInfo.getNickName());
            userInfo2.setPlatformId(userInfo.getPlatformId());
            manager.sendLoginResult(true, userInfo2);
            PluginAPI.initialized = true;
            // promptBindPhone returns true only when it showed its dialog, so the activity stays
            // open while that dialog is up.
            if (!manager.promptBindPhone(userInfo2.getQmId())) {
                manager.activity.finish();
            }

        } else if (errorCode == 100) {

            ToastUtil.show(manager.activity, errorMsg);

            AccountStore.getInstance().saveAccount(new AccountInfo(username, password, 2, (int) RequestFactory.currentTimestamp()));
            manager.activity.showPrefilledLoginDialog(username, "QMPassWord", false);

        } else {
            ToastUtil.show(manager.activity, "自动登陆失败，请手动登陆");

            // loginDialog with autoCommit=false
            AccountStore.getInstance().saveAccount(new AccountInfo(username, "", 3, (int) RequestFactory.currentTimestamp()));
            manager.activity.showPrefilledLoginDialog(username, "", false);
        }
    }
}
