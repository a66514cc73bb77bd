/*
 * Handles a password reply for the dialog of PwdModifyClickListener: code 2000 toasts success and
 * closes it through onBackPressed, and any other code toasts retInfo. It has no progress dialog to
 * dismiss.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import com.galvirix.qmsdkplugin.iface.IPluginResponse;
import com.galvirix.qmsdkplugin.a.ToastUtil;

class PwdModifyCallback implements IPluginResponse<String> {
    final PwdModifyClickListener host;

    PwdModifyCallback(PwdModifyClickListener dlg) {
        host = dlg;
    }

    @Override
    public void onResponse(int retCode, String retInfo, String strCookie) {
        if (retCode == 2000) {
            ToastUtil.show(host.dialog.activity, "修改成功！");
            host.dialog.onBackPressed();
        } else {
            ToastUtil.show(host.dialog.activity, retInfo);
        }
    }
}
