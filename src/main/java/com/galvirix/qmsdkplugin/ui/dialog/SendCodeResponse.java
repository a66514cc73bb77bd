/*
 * Handles the server reply to an SMS code request made by RegisterDialog.requestSmsCode. After
 * closing the progress dialog, it copies the check flag into the dialog and loads a new captcha
 * when the flag is 1. A 2000 reply starts a 60-second countdown with one-second ticks and reveals
 * the register button. Any other reply sets the captcha row by the flag, clears the captcha input
 * and shows the reply text.
 */
package com.galvirix.qmsdkplugin.ui.dialog;

import android.app.ProgressDialog;
import android.view.View;

import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.datalib.encrypt.model.QmCheckInfo;
import com.galvirix.qmsdkplugin.util.ToastUtil;

class SendCodeResponse implements IDataResponse {

    final RegisterDialog dialog;
    final ProgressDialog progress;

    SendCodeResponse(RegisterDialog d, ProgressDialog pd) {
        dialog = d;
        progress = pd;
    }

    @Override
    public void onResponse(int resCode, String resDesc, Object d) {
       handleSendCodeResponse(resCode,resDesc,(QmCheckInfo) d);
    }

    public void handleSendCodeResponse(int resCode, String resDesc, QmCheckInfo d) {
        progress.dismiss();
        if(d!=null) {
            dialog.captchaState = d.getCheckFlag();
            if (dialog.captchaState == 1) {
                dialog.captchaUrl = d.getCheckUrl();
                dialog.refreshCaptcha();
            }
        }
        if (resCode == 2000) {
            SendCodeCountDownTimer timer = new SendCodeCountDownTimer(dialog,60000L, 1000L);
            timer.start();
            dialog.telSubmitButton.setVisibility(View.VISIBLE);
            ToastUtil.showToast(dialog.context, "发送成功");
        } else {
            dialog.setCaptchaVisible(dialog.captchaState==1);
            dialog.captchaInput.setText("");
            ToastUtil.showToast(dialog.context, resDesc);
        }
    }
}
