package com.galvirix.qmsdkplugin.ui.usercenter;

import android.widget.CompoundButton;

import com.galvirix.qmsdkplugin.util.PrefsHelper;

class AutoLoginCheckListener2
    implements android.widget.CompoundButton.OnCheckedChangeListener {
  final UserCenterSettingsDialog dialog;

  AutoLoginCheckListener2(UserCenterSettingsDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Each toggle is written straight to the "autologin" preference, so the choice outlives the
    // dialog.
    PrefsHelper.putBoolean(dialog.context, "autologin", isChecked);
  }
}
