/*
 * Finishes the bind-confirm request from BindTelDialog and always dismisses the progress dialog.
 * On code 2000 it writes the number saved in telNumber into the cached user info and returns to
 * the user center's main view; any other code just shows retInfo.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.app.ProgressDialog;

import com.galvirix.qmsdkplugin.AccountManager;
import com.galvirix.qmsdkplugin.iface.IPluginResponse;
import com.galvirix.qmsdkplugin.a.ToastUtil;

class BindCallback implements IPluginResponse<String> {
    final BindTelDialog host;
    final ProgressDialog dialog;

    BindCallback(BindTelDialog dlg, ProgressDialog pd) {
        this.host = dlg;
        this.dialog = pd;
    }

    @Override
    public void onResponse(int retCode, String retInfo, String extInfo) {
        dialog.dismiss();

        if (retCode == 2000) {
            ToastUtil.show(host.activity, "绑定成功！");
            AccountManager.getInstance().getUserInfo().setPhone(host.telNumber);
            host.onBackPressed();
        } else {
            ToastUtil.show(host.activity, retInfo);
        }
    }
}
