/*
 * Countdown started after an SMS code is sent. Each tick locks the phone field, the password field
 * and the send button and shows the seconds left. When it finishes, it unlocks them, restores the
 * button text and shows the captcha row if captchaState is 1.
 */
package com.galvirix.qmsdkplugin.ui.dialog;

import android.os.CountDownTimer;

class SendCodeCountDownTimer extends CountDownTimer {

    final RegisterDialog dialog;

    public SendCodeCountDownTimer(RegisterDialog registerDialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        dialog = registerDialog;
    }

        @Override
        public void onTick(long millisUntilFinished) {
            dialog.telAccountInput.setEnabled(false);
            dialog.telPasswordInput.setEnabled(false);
            dialog.sendCodeButton.setEnabled(false);

            // Integer division floors the value, so 59400 ms remaining shows 59.
            dialog.sendCodeButton.setText("" + millisUntilFinished / 1000 + "秒后重试");
        }

        @Override
        public void onFinish() {
            dialog.telAccountInput.setEnabled(true);
            dialog.telPasswordInput.setEnabled(true);
            dialog.sendCodeButton.setEnabled(true);

            dialog.sendCodeButton.setText("发送验证码");
            dialog.setCaptchaVisible(dialog.captchaState == 1);
        }
}
