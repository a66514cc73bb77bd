/*
 * Closes the login dialog and asks the hosting QMActivity to schedule dialog 3 in its place; the
 * dialog's context must be a QMActivity.
 */
package com.galvirix.qmsdkplugin.ui.dialog;

import android.view.View;

import com.galvirix.qmsdkplugin.ui.QMActivity;

/**
 * 快速登录监听器
 */

class QuickLoginClickListener implements View.OnClickListener{
    final LoginDialog dialog;

    QuickLoginClickListener(LoginDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        ( (QMActivity) dialog.context ).scheduleDialog( 3 );
    }
}
