/*
 * Click handler that forwards a close tap to the login dialog's callback and does nothing when no
 * callback is set.
 */
package com.galvirix.qmsdkplugin.ui.dialog;

import android.view.View;

/**
 * 关闭按钮处理类
 */
class BaseCloseClickListener implements View.OnClickListener {

    final AutoLoginDialog dialog;

    BaseCloseClickListener(AutoLoginDialog autoLoginDialog) {
        dialog = autoLoginDialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.callback != null) {
            dialog.callback.onClose();
        }
    }
}
