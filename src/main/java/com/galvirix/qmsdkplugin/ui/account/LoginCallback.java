/*
 * Applies the reply to a login request sent from LoginDialog.submitLogin to that same dialog. Code
 * 2000 closes the dialog. Any other code shows errorMsg and may clear fields. When a UserInfo3 is
 * present, the reply also switches the dialog between captcha and plain login and updates
 * recentUsers.
 */
package com.galvirix.qmsdkplugin.ui.account;

import com.galvirix.qmsdkplugin.model.UserInfo3;
import com.galvirix.qmsdkplugin.iface.IPluginResponse;
import com.galvirix.qmsdkplugin.a.ToastUtil;

/**
 * Keeps the account name as it was typed when the request was sent, so the reply is applied to
 * that account even if the field changes later.
 */
class LoginCallback implements IPluginResponse {
    final LoginDialog loginDialog;
    final String account;

    LoginCallback(LoginDialog loginDialog, String account) {
        this.loginDialog = loginDialog;
        this.account = account;
    }

    @Override
    public void onResponse(int errorCode, String errorMsg, Object data) {
        // The data is cast to UserInfo3 without a check, and a null data arrives as a null result.
        onLoginResult(errorCode, errorMsg, (UserInfo3) data);
    }

    public void onLoginResult(int errorCode, final String errorMsg,
                              UserInfo3 result) {
        if (errorCode == 2000) {
            loginDialog.dismiss();
        } else {
            ToastUtil.show(loginDialog.context, errorMsg);
            // Only error 1085 keeps the password and moves focus to the captcha field; every other
            // error that reaches resetFields also clears the password.
            boolean showCaptcha = errorCode == 1085;

            // Error 100 leaves every field as typed.
            if (errorCode != 100) {
                loginDialog.resetFields(showCaptcha);
            }
            if (result != null) {
                loginDialog.loginType = result.getLoginType();

                // Type 1 stores captchaUrl before loadCaptcha reads it and adds the account once.
                // Any other type removes the account and hides the captcha row.
                if (loginDialog.loginType == 1) {
                    loginDialog.captchaUrl = result.getCaptchaUrl();
                    loginDialog.setCaptchaVisible(true);
                    if (!loginDialog.recentUsers.contains(account)) {
                        loginDialog.recentUsers.add(account);
                    }
                    loginDialog.loadCaptcha();
                } else {
                    loginDialog.recentUsers.remove(account);
                    loginDialog.setCaptchaVisible(false);
                }
            }
        }
    }
}
