/*
 * Click listener that makes its RegisterDialog reload the picture captcha through refreshCaptcha.
 */
package com.galvirix.qmsdkplugin.ui.dialog;

import android.view.View;

class CaptchaClickListener implements View.OnClickListener {

    final RegisterDialog dialog;

    CaptchaClickListener(RegisterDialog d){
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.refreshCaptcha();
    }
}
