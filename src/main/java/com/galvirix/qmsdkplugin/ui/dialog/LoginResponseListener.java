/*
 * Handles the reply to an account-password login. Code 2000 closes the dialog; any other code
 * shows the message, may reset inputs and, when user info comes back, shows or hides the captcha
 * from its check flag. The typed account is kept so the dialog's list of accounts needing a
 * captcha stays in step.
 */
package com.galvirix.qmsdkplugin.ui.dialog;

import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.datalib.encrypt.model.UserInfo2;
import com.galvirix.qmsdkplugin.util.ToastUtil;

/**
 * 登录事件监听器
 */
class LoginResponseListener implements IDataResponse {
    final LoginDialog dialog;
    final String account;

    LoginResponseListener(LoginDialog dialog, String account) {
        this.dialog = dialog;
        this.account = account;
    }


    @Override
    public void onResponse(int resultCode, String message, Object data) {
        // data must be a UserInfo2 or null for this cast.
        UserInfo2 info = (UserInfo2) data;
        handleLoginResponse( resultCode, message, info );
    }


    /**
     * 通过结果码完成登录返回逻辑
     */
    public void handleLoginResponse(int statusCode, String message, UserInfo2 info) {
        if ( statusCode == 2000 ) {
            dialog.dismiss();
        } else {
            ToastUtil.showToast( dialog.context, message );

            // Code 1085 keeps the password and focuses the captcha; code 100 leaves every input
            // untouched.
            boolean isCaptchaError = statusCode == 1085;

            if ( statusCode != 100 )
                dialog.resetInputs( isCaptchaError );

            if ( info != null ) {
                dialog.lastResultCode = info.getCheckFlag();

                // The flag is stored as lastResultCode for the next request. Flag 1 records the
                // account once, shows the captcha and loads it from the returned URL; any other
                // value removes the account and hides the captcha.
                if ( dialog.lastResultCode == 1 ) {
                    dialog.captchaId = info.getCheckUrl();
                    dialog.setCaptchaShown( true );
                    if ( !dialog.savedAccounts.contains( account ) )
                        dialog.savedAccounts.add( account );
                    dialog.refreshCaptcha();
                } else {
                    dialog.savedAccounts.remove( account );
                    dialog.setCaptchaShown( false );
                }
            }

        }
    }
}
