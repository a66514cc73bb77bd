/*
 * Handles the "是" button of the bind-phone prompt by opening UserCenterActivity with
 * ARGUMENT_OPEN_DLG set to "bind", then finishing the login activity.
 */
package com.galvirix.qmsdkplugin.logic.login;

import android.content.DialogInterface;
import android.content.Intent;

import com.galvirix.qmsdkplugin.ui.usercenter.UserCenterActivity;

class OpenBindPhoneListener implements DialogInterface.OnClickListener {
    final LoginFlow loginFlow;

    OpenBindPhoneListener(LoginFlow loginFlow) {
        this.loginFlow = loginFlow;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 打开绑定界面
        Intent intent = new Intent(loginFlow.activity, UserCenterActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("ARGUMENT_OPEN_DLG", "bind");
        loginFlow.activity.startActivity(intent);

        // The login screen is finished only after the user center has been started.
        loginFlow.activity.finish();
    }
}
