/*
 * Handles the reply to the phone-code registration from submitPhoneCodeRegister. It closes the
 * progress dialog, stores the returned regType and reloads the captcha when that type is 1. On
 * code 2000 it opens the pre-filled login dialog. Otherwise it shows or hides the captcha row,
 * empties the SMS code and shows errorMsg.
 */
package com.galvirix.qmsdkplugin.ui.account;

import android.app.ProgressDialog;

import com.galvirix.qmsdkplugin.model.RegisterResult;
import com.galvirix.qmsdkplugin.iface.IPluginResponse;
import com.galvirix.qmsdkplugin.ui.QMActivity;
import com.galvirix.qmsdkplugin.a.ToastUtil;

class RegisterTelCallback implements IPluginResponse {
    final RegisterDialog regDialog;
    final ProgressDialog progress;
    final String password;

    RegisterTelCallback(RegisterDialog regDialog, ProgressDialog progress, String password) {
        this.regDialog = regDialog;
        this.progress = progress;
        this.password = password;
    }

    @Override
    public void onResponse(int errorCode, String errorMsg, Object data) {
        onTelRegisterResult(errorCode, errorMsg, (RegisterResult) data);
    }

    public void onTelRegisterResult(int errorCode, final String errorMsg, RegisterResult result) {
        progress.dismiss();
        // regType is updated before the outcome branch, so a failure shows the captcha for the new
        // type; a null result keeps the previous type.
        if (result != null) {
            regDialog.regType = result.getRegType();
            if (regDialog.regType == 1) {
                regDialog.captchaUrl = result.getCaptchaUrl();
                regDialog.loadCaptcha();
            }
        }
        // On 2000 the result must be non-null, since its account fills the login dialog.
        if (errorCode == 2000) {
            // 注册成功
            ToastUtil.show(regDialog.context, "注册成功");
            regDialog.dismiss();
            ((QMActivity) regDialog.context).showPrefilledLoginDialog(result.getAccount(), password, false);
        } else {
            regDialog.setCaptchaVisible(regDialog.regType == 1);
            regDialog.telCodeInput.setText("");
            ToastUtil.show(regDialog.context, errorMsg);
        }
    }
}
