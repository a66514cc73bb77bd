/*
 * Handles the "否" button of the bind-phone prompt by finishing the login activity without opening
 * the binding screen.
 */
package com.galvirix.qmsdkplugin.logic.login;

import android.content.DialogInterface;

class CancelBindListener implements DialogInterface.OnClickListener {
    final LoginFlow loginFlow;

    CancelBindListener(LoginFlow loginFlow) {
        this.loginFlow = loginFlow;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        loginFlow.activity.finish();
    }
}
