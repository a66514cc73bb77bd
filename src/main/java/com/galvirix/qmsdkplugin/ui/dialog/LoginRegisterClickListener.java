/*
 * Closes the login dialog and asks the hosting QMActivity to schedule dialog 1 in its place; the
 * dialog's context must be a QMActivity.
 */
package com.galvirix.qmsdkplugin.ui.dialog;

import android.view.View;

import com.galvirix.qmsdkplugin.ui.QMActivity;

/**
 * 注册客户端事件监听器
 */
class LoginRegisterClickListener implements View.OnClickListener {
    final LoginDialog dialog;

    LoginRegisterClickListener(LoginDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        dialog.dismiss();
        ( (QMActivity) dialog.context ).scheduleDialog( 1 );
    }
}
