/*
 * Saves the check box state under the "autologin" preference key each time the user toggles it,
 * using the context held by the settings dialog.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.widget.CompoundButton;

import com.galvirix.datalib.util.PrefsUtil;

class AutoLoginCheckListener2
    implements android.widget.CompoundButton.OnCheckedChangeListener {
  final UserCenterSettingsDialog dialog;

  AutoLoginCheckListener2(UserCenterSettingsDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    PrefsUtil.putBoolean2(dialog.context, "autologin", isChecked);
  }
}
