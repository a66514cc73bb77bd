/*
 * Handles the change-password reply for PwdChangeClickListener, reaching the ChangePwdDialog
 * through host.host. It dismisses the progress dialog, then on code 2000 toasts success and closes
 * the dialog via onBackPressed; otherwise it toasts retInfo.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.app.ProgressDialog;

import com.galvirix.qmsdkplugin.iface.IPluginResponse;
import com.galvirix.qmsdkplugin.a.ToastUtil;

class PwdChangeCallback implements IPluginResponse<String> {
    final PwdChangeClickListener host;
    final ProgressDialog dialog;

    PwdChangeCallback(PwdChangeClickListener dlg, ProgressDialog pd) {
        this.host = dlg;
        this.dialog = pd;
    }

    @Override
    public void onResponse(int retCode, String retInfo, String strCookie) {
        dialog.dismiss();

        if (retCode == 2000) {
            ToastUtil.show(host.host.activity, "修改成功！");
            host.host.onBackPressed();
        } else {
            ToastUtil.show(host.host.activity, retInfo);
        }
    }
}
