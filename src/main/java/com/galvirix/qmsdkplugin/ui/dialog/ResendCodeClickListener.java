/*
 * Resend button handler that reruns submitPhoneRegister, so the first-step checks and a fresh
 * sendTimeMillis apply again.
 */
package com.galvirix.qmsdkplugin.ui.dialog;

import android.view.View;

/**
 * 重发验证码按钮响应事件
 */
class ResendCodeClickListener implements View.OnClickListener {

    final RegisterDialog2 dialog;

    ResendCodeClickListener(RegisterDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.submitPhoneRegister();
    }
}
