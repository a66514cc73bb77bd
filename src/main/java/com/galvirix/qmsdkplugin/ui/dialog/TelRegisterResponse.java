/*
 * Finishes phone registration after RegisterDialog.registerByPhone asks the server to verify the
 * SMS code. It closes the progress dialog, stores the returned check flag and reloads the captcha
 * when the flag is 1. On a 2000 reply, it dismisses the dialog and has the hosting QMActivity show
 * the new account id with the password. On any other reply, it sets the captcha row by the flag,
 * clears the SMS code and shows the reply text. In every case, the result is reported with type 1
 * and the phone number.
 */
package com.galvirix.qmsdkplugin.ui.dialog;

import android.app.ProgressDialog;

import com.galvirix.datalib.callback.TrackMgr;
import com.galvirix.datalib.callback.UserMgr;
import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.datalib.encrypt.model.QmCheckInfo;
import com.galvirix.datalib.encrypt.model.UserInfo2;
import com.galvirix.qmsdkplugin.ui.QMActivity;
import com.galvirix.qmsdkplugin.util.ToastUtil;

class TelRegisterResponse implements IDataResponse {

    final RegisterDialog dialog;
    final ProgressDialog progress;
    final String password;
    final String phone;

    TelRegisterResponse(RegisterDialog d,
                        ProgressDialog pd,
                        String password ,
                        final String phone) {
        this.dialog = d;
        this.progress = pd;
        this.password = password;
        this.phone = phone;
    }

    @Override
    public void onResponse(int resCode, String resDesc, Object d) {
        handleRegisterResponse(resCode,resDesc,(QmCheckInfo)d);
    }

    public void handleRegisterResponse(int resCode, String resDesc, QmCheckInfo d) {
        progress.dismiss();
        if (d != null) {
            dialog.captchaState = d.getCheckFlag();
            if (dialog.captchaState == 1) {
                dialog.captchaUrl = d.getCheckUrl();
                dialog.refreshCaptcha();
            }
        }
        if (resCode == 2000) {
            ToastUtil.showToast(dialog.context, "注册成功");
            dialog.dismiss();
            QMActivity qmActivity = (QMActivity) dialog.context;
            qmActivity.showAccountDialog(d.getQmId(), password, false);
        } else {
            dialog.setCaptchaVisible(dialog.captchaState == 1);
            dialog.telCodeInput.setText("");
            ToastUtil.showToast(dialog.context, resDesc);
        }

        String reporterId = "";
        UserInfo2 info = UserMgr.getInstance().getSession();
        if (info != null) {
            reporterId = info.getAccountId();
            if (reporterId == null) {
                reporterId = "";
            }
        }
        long endTime = System.currentTimeMillis();
        // The wait is measured from the dialog's sendCodeTime, the last code request, not from
        // this verify call; for example, a code sent at 10000 and a reply at 45000 give 35000.
        int waitTime = (int)(endTime-dialog.sendCodeTime);
        TrackMgr.getInstance().reportRegisterResult(dialog.context, 1, reporterId, phone, resCode, waitTime, null);
    }
}
