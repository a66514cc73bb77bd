/*
 * Handles the reply to the ModifyPwdRequest sent by PasswordClickListener. It first dismisses the
 * non-cancelable progress dialog. On code 2000 it then shows a toast and returns through
 * PasswordDialog.onBackPressed; otherwise it shows the server message.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.app.ProgressDialog;

import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.qmsdkplugin.util.ToastUtil;

class PasswordCallback implements IDataResponse {

    final PasswordClickListener owner;
    final ProgressDialog progress;

    PasswordCallback(PasswordClickListener clickListener,
                     ProgressDialog progressDialog) {
        owner = clickListener;
        progress = progressDialog;
    }

    @Override
    public void onResponse(int resultCode, String resultMessage,
                           Object obj) {
        handleChangeResult(resultCode, resultMessage, (String) obj);
    }

    public void handleChangeResult(int resultCode, String resultMessage,
                                   String data) {
        // Dismissed before branching, so the progress dialog closes on failure as well as on
        // success.
        progress.dismiss();
        if (resultCode == 2000) {
            ToastUtil.showToast(owner.owner.context, "修改成功！");
            owner.owner.onBackPressed();
        } else {
            ToastUtil.showToast(owner.owner.context, resultMessage);
        }
    }
}
