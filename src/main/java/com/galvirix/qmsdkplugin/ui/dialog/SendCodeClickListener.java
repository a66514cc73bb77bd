/*
 * Click listener that asks its RegisterDialog for an SMS code through requestSmsCode, which checks
 * the phone form first.
 */
package com.galvirix.qmsdkplugin.ui.dialog;

import android.view.View;

class SendCodeClickListener implements View.OnClickListener {

    final RegisterDialog dialog;

    SendCodeClickListener(RegisterDialog d){
        dialog = d;
    }

    @Override
    public void onClick(View v) {
        dialog.requestSmsCode();
    }


}
