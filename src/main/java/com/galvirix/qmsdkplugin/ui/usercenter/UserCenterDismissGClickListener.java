/*
 * Dismisses the settings dialog, then asks the hosting UserCenterActivity to show its password
 * dialog; the cast requires that activity as context.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.view.View;

class UserCenterDismissGClickListener implements View.OnClickListener {
  final UserCenterSettingsDialog dialog;

  UserCenterDismissGClickListener(UserCenterSettingsDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
    ((UserCenterActivity) dialog.context).showPasswordDialog();
  }
}
