/*
 * Click listener for the auto-login row; the setting itself is saved by the check box listener,
 * not here.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.view.View;

class AutoLoginClickListener implements View.OnClickListener {

    final PersonalInfoDialog dialog;

    AutoLoginClickListener(PersonalInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

    }
}
