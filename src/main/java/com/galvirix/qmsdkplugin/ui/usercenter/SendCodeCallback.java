/*
 * Handles the send-code reply for BindTelDialog and dismisses the progress dialog. On code 2000 it
 * starts a CodeCountDownTimer of 60 seconds that ticks every second and enables the commit button
 * so requestBind can run; otherwise it toasts retInfo.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.app.ProgressDialog;

import com.galvirix.qmsdkplugin.iface.IPluginResponse;
import com.galvirix.qmsdkplugin.a.ToastUtil;

class SendCodeCallback implements IPluginResponse<String> {
    final BindTelDialog host;
    final ProgressDialog dialog;

    SendCodeCallback(BindTelDialog dlg, ProgressDialog pd) {
        this.host = dlg;
        this.dialog = pd;
    }

    @Override
    public void onResponse(int retCode, String retInfo, String extInfo) {
        dialog.dismiss();

        if (retCode == 2000) {
            CodeCountDownTimer timer = new CodeCountDownTimer(host, 60000L, 1000L);
            timer.start();

            host.commitButton.setEnabled(true);
            ToastUtil.show(host.activity, "发送成功");
        } else {
            ToastUtil.show(host.activity, retInfo);
        }
    }
}
