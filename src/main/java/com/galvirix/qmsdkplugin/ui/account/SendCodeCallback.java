/*
 * Handles the reply to the code request from submitTelRegister. It closes the progress dialog and
 * updates regType and the captcha image the same way as RegisterTelCallback. On code 2000 it
 * starts the resend countdown and reveals the phone commit button. Otherwise it shows or hides the
 * captcha row, empties the picture captcha and shows errorMsg.
 */
package com.galvirix.qmsdkplugin.ui.account;

import android.app.ProgressDialog;
import android.view.View;

import com.galvirix.qmsdkplugin.model.RegisterResult;
import com.galvirix.qmsdkplugin.iface.IPluginResponse;
import com.galvirix.qmsdkplugin.a.ToastUtil;

class SendCodeCallback implements IPluginResponse {
    final RegisterDialog regDialog;
    final ProgressDialog progress;

    SendCodeCallback(RegisterDialog regDialog, ProgressDialog progress) {
        this.regDialog = regDialog;
        this.progress = progress;
    }

    @Override
    public void onResponse(int errorCode, String errorMsg, Object data) {
        onSendCodeResult(errorCode, errorMsg, (RegisterResult) data);
    }

    public void onSendCodeResult(int errorCode, final String errorMsg, RegisterResult result) {
        progress.dismiss();
        // A null result leaves regType and captchaUrl from the previous reply.
        if (result != null) {
            regDialog.regType = result.getRegType();
            if (regDialog.regType == 1) {
                regDialog.captchaUrl = result.getCaptchaUrl();
                regDialog.loadCaptcha();
            }
        }
        // Success starts SendCodeCountDown with 60000 ms total and 1000 ms ticks, then makes the
        // commit button visible so the code can be submitted.
        if (errorCode == 2000) {
            // 发送成功，开始倒计时
            new SendCodeCountDown(regDialog, 60000L, 1000L).start();
            regDialog.telCommitButton.setVisibility(View.VISIBLE);
            ToastUtil.show(regDialog.context, "发送成功");
        } else {
            // On failure only the picture captcha is emptied; the phone number, password and SMS
            // code stay as typed.
            regDialog.setCaptchaVisible(regDialog.regType == 1);
            regDialog.telCaptchaInput.setText("");
            ToastUtil.show(regDialog.context, errorMsg);
        }
    }
}
