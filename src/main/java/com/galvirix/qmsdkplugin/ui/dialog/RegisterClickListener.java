/*
 * Submit handler that picks the step by which panel is visible: the details panel requests an SMS
 * code, the code panel completes registration, and with neither visible nothing happens.
 */
package com.galvirix.qmsdkplugin.ui.dialog;

import android.view.View;

/**
 * 手机注册按钮事件处理
 */
class RegisterClickListener implements View.OnClickListener {

    final RegisterDialog2 dialog;

    RegisterClickListener(RegisterDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.baseInfoLayout.getVisibility() == View.VISIBLE) {
            dialog.submitPhoneRegister();
        } else if(dialog.phoneCodeLayout.getVisibility() == View.VISIBLE){
            dialog.submitPhoneCodeRegister();
        }
    }
}
