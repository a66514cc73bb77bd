/*
 * Handles the reply to the code confirmation sent by BindPhoneDialog.sendVerifyCode. It closes the
 * progress dialog on every reply, then either records the bound phone on the session and leaves
 * the dialog, or shows the server message.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.app.ProgressDialog;

import com.galvirix.datalib.encrypt.IDataResponse;
import com.galvirix.datalib.callback.UserMgr;
import com.galvirix.qmsdkplugin.util.ToastUtil;

class BindPhoneCallback implements IDataResponse {

    final BindPhoneDialog owner;
    final ProgressDialog progress;

    BindPhoneCallback(BindPhoneDialog bindPhoneDialog,
                      ProgressDialog progressDialog) {
        owner = bindPhoneDialog;
        progress = progressDialog;
    }

    @Override
    public void onResponse(int resultCode, String resultMessage,
                           Object objecInfo) {
        handleBindResult(resultCode, resultMessage, (String) objecInfo);
    }

    public void handleBindResult(int resultCode, String resultMessage,
                                 String data) {
        progress.dismiss();
        // 2000 is the only code treated as success; any other code shows resultMessage as a toast.
        if (resultCode == 2000) {
            ToastUtil.showToast(owner.context, "绑定成功！");
            // Uses the number saved by commitBind, not the text now in the phone field.
            UserMgr.getInstance().getSession().setTele(owner.phoneNumber);
            owner.onBackPressed();
        } else {
            ToastUtil.showToast(owner.context, resultMessage);
        }

    }
}
