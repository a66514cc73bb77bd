/*
 * Click listener that submits the phone registration form by calling registerByPhone on its
 * RegisterDialog.
 */
package com.galvirix.qmsdkplugin.ui.dialog;

import android.view.View;

class TelRegisterClickListener implements View.OnClickListener {

    final RegisterDialog dialog;

    TelRegisterClickListener(RegisterDialog d) {
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.registerByPhone();
    }
}
