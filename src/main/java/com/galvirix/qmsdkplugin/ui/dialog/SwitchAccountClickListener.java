package com.galvirix.qmsdkplugin.ui.dialog;

import android.view.View;

/**
 * The switch-account button of the auto-login dialog: closes it and hands over to the callback.
 */
class SwitchAccountClickListener implements View.OnClickListener {
    final AutoLoginDialog dialog;

    SwitchAccountClickListener(AutoLoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.callback != null) {
            dialog.callback.onConfirm();
        }
    }
}
