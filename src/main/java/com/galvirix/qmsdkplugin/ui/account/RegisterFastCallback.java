/*
 * Handles the fast-registration reply. It first closes the progress dialog in every case. A
 * success with an account shows the new account, closes the registration dialog and opens the
 * login dialog pre-filled with that account and the typed password. Every other outcome only shows
 * errorMsg.
 */
package com.galvirix.qmsdkplugin.ui.account;

import android.app.ProgressDialog;
import android.text.TextUtils;

import com.galvirix.qmsdkplugin.model.RegisterResult;
import com.galvirix.qmsdkplugin.iface.IPluginResponse;
import com.galvirix.qmsdkplugin.ui.QMActivity;
import com.galvirix.qmsdkplugin.a.ToastUtil;

class RegisterFastCallback implements IPluginResponse {
    final RegisterDialog regDialog;
    final ProgressDialog progress;
    final String password;

    RegisterFastCallback(RegisterDialog regDialog, ProgressDialog progress, String password) {
        this.regDialog = regDialog;
        this.progress = progress;
        this.password = password;
    }

    @Override
    public void onResponse(int errorCode, String errorMsg, Object data) {
        // The data is cast without a check; a null data arrives as a null result.
        onFastRegisterResult(errorCode, errorMsg, (RegisterResult) data);
    }

    public void onFastRegisterResult(int errorCode, final String errorMsg, RegisterResult result) {
        progress.dismiss();
        // result must be non-null when errorCode is 2000. A success with an empty account is
        // treated as an error and shows errorMsg.
        if (errorCode == 2000 && !TextUtils.isEmpty(result.getAccount())) {
            ToastUtil.show(regDialog.context, "注册成功，您的全民账号为:\n" + result.getAccount());
            regDialog.dismiss();
            ((QMActivity) regDialog.context).showPrefilledLoginDialog(result.getAccount(), this.password, false);
        } else {
            ToastUtil.show(regDialog.context, errorMsg);
        }
    }
}
