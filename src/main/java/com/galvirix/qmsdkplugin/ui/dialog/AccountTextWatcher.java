package com.galvirix.qmsdkplugin.ui.dialog;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the captcha row again for an account that the server asked a captcha of, and hides it
 * for any other account.
 */
class AccountTextWatcher implements TextWatcher {
    final LoginDialog dialog;

    AccountTextWatcher(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean needsCaptcha = dialog.savedAccounts.contains(s.toString());
        dialog.setCaptchaShown(needsCaptcha);
        if (needsCaptcha) {
            dialog.refreshCaptcha();
        }
    }
}
