/*
 * Handles the reply to the BindCheckInfo request from commitBind. It dismisses the progress dialog
 * first; a success then starts the resend countdown and unlocks the commit button, and any other
 * code shows the server message.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.app.ProgressDialog;

import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.qmsdkplugin.util.ToastUtil;

class BindSendCodeCallback implements IDataResponse {

    final BindPhoneDialog owner;
    final ProgressDialog progress;

    BindSendCodeCallback(BindPhoneDialog bindPhoneDialog,
                         ProgressDialog progressDialog) {
        owner = bindPhoneDialog;
        progress = progressDialog;
    }

    @Override
    public void onResponse(int resultCode, String resultMessage,
                           Object objecInfo) {
        handleSendCodeResult(resultCode, resultMessage, (String) objecInfo);
    }

    public void handleSendCodeResult(int resultCode, String resultMessage,
                                     String data) {
        progress.dismiss();
        if (resultCode == 2000) {
            // 60000 ms in 1000 ms steps, so the send button stays locked for about 60 seconds; a
            // new timer is created for each success.
            SendCodeCountDownTimer timeCount = new SendCodeCountDownTimer(
                    owner, 60000L, 1000L);
            timeCount.start();
            owner.commitButton.setEnabled(true);
            ToastUtil.showToast(owner.context, "发送成功");
        } else {
            ToastUtil.showToast(owner.context, resultMessage);
        }
    }
}
