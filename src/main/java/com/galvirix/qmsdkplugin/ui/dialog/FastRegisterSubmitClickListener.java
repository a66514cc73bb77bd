/*
 * Click handler for the fast-register button; submitFastRegister does the password check and sends
 * the request.
 */
package com.galvirix.qmsdkplugin.ui.dialog;

import android.view.View;

/**
 * 快速注册事件处理
 */
class FastRegisterSubmitClickListener implements View.OnClickListener {
    final FastRegisterDialog dialog;

    FastRegisterSubmitClickListener(FastRegisterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.submitFastRegister();
    }
}
