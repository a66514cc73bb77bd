package com.galvirix.qmsdkplugin.ui.usercenter;

import android.widget.CompoundButton;

import com.galvirix.qmsdkplugin.util.PrefsHelper;

class AutoLoginCheckListener implements CompoundButton.OnCheckedChangeListener {

    final PersonalInfoDialog dialog;

    AutoLoginCheckListener(PersonalInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Uses the same "autologin" key that PersonalInfoDialog reads with a default of true.
        PrefsHelper.putBoolean(this.dialog.context, "autologin", isChecked);
    }
}
