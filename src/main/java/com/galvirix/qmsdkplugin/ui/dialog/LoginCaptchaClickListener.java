/*
 * Tapping the captcha image requests a new one through LoginDialog.refreshCaptcha, which does
 * nothing until a captcha URL is known.
 */
package com.galvirix.qmsdkplugin.ui.dialog;

import android.view.View;

/**
 * 验证码点击监听器
 */
class LoginCaptchaClickListener implements View.OnClickListener {
    final LoginDialog dialog;

    LoginCaptchaClickListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.refreshCaptcha();
    }
}
