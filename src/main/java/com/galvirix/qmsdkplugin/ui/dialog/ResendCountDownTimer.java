/*
 * Locks the phone and password fields and the resend button for the countdown while showing the
 * seconds left, then unlocks them and shows or hides the captcha row by the last check flag.
 */
package com.galvirix.qmsdkplugin.ui.dialog;

import android.os.CountDownTimer;

import com.galvirix.qmsdkplugin.R;

/**
 * 重发验证码倒计时
 */
class ResendCountDownTimer extends CountDownTimer {
    final RegisterDialog2 owner;

    public ResendCountDownTimer(RegisterDialog2 registerDialog, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        owner = registerDialog;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Each tick reapplies the disabled state and the gray background.
        owner.phoneInput.setEnabled(false);
        owner.passwordInput.setEnabled(false);
        owner.resendButton.setEnabled(false);
        owner.resendButton.setBackground(owner.context.getResources().getDrawable(R.drawable.qm_btn_dark_gray_pressed));
        // Integer division truncates, so 59999 ms left shows as 59.
        owner.resendButton.setText(millisUntilFinished / 1000 + "秒后重试");      //"重试"
    }

    @Override
    public void onFinish() {
        owner.phoneInput.setEnabled(true);
        owner.passwordInput.setEnabled(true);
        owner.resendButton.setEnabled(true);
        owner.resendButton.setText("发送验证码");      //"发送验证码"
        owner.resendButton.setBackground(owner.context.getResources().getDrawable(R.drawable.qm_btn_orange_normal) );
        owner.setCaptchaVisible(owner.resultCode == 1);
    }
}
