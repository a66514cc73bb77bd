/*
 * Saves the auto-login check box state under the "autologin" preference on every change; the
 * personal info dialog reads it back, defaulting to true, when it builds its views.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.widget.CompoundButton;

import com.galvirix.datalib.util.PrefsUtil;

class AutoLoginCheckListener implements CompoundButton.OnCheckedChangeListener {

    final PersonalInfoDialog dialog;

    AutoLoginCheckListener(PersonalInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PrefsUtil.putBoolean2(this.dialog.context, "autologin", isChecked);
    }
}
