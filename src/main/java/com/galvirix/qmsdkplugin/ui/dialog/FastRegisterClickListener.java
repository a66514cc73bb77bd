/*
 * Click listener that starts quick registration by calling registerFast on its RegisterDialog,
 * which checks the password first.
 */
package com.galvirix.qmsdkplugin.ui.dialog;

import android.view.View;

class FastRegisterClickListener implements View.OnClickListener {

    final RegisterDialog dialog;

    FastRegisterClickListener(RegisterDialog d) {
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.registerFast();
    }
}
