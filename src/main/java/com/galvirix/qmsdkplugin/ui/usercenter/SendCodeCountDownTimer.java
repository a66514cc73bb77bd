/*
 * Countdown that locks the bind dialog's phone field, password field and send button while the
 * code-request cooldown runs, showing the remaining seconds on the button. When it ends, it
 * unlocks them and restores the original label.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.os.CountDownTimer;

class SendCodeCountDownTimer extends CountDownTimer {

    final BindPhoneDialog owner;

    public SendCodeCountDownTimer(BindPhoneDialog bindPhoneDialog,
                                  long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        owner = bindPhoneDialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        owner.phoneInput.setEnabled(false);
        owner.passwordInput.setEnabled(false);
        owner.sendCodeButton.setEnabled(false);
        // Integer division truncates, so 59,400 ms left shows as 59.
        owner.sendCodeButton.setText((millisUntilFinished / 1000L) + "秒后重试");
    }

    @Override
    public void onFinish() {
        owner.phoneInput.setEnabled(true);
        owner.passwordInput.setEnabled(true);
        owner.sendCodeButton.setEnabled(true);
        owner.sendCodeButton.setText("发送验证码");
    }

}
