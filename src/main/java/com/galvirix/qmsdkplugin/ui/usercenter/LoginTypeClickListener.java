/*
 * Closes the settings dialog, then starts QMActivity in a new task with the integer extra
 * LoginType set to 3; NEW_TASK lets the start work from the dialog's context.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.content.Intent;
import android.view.View;

import com.galvirix.qmsdkplugin.ui.QMActivity;

class LoginTypeClickListener implements View.OnClickListener {
  final UserCenterSettingsDialog dialog;

  LoginTypeClickListener(UserCenterSettingsDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.onBackPressed();
    Intent intent = new Intent(dialog.context, QMActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("LoginType", 3);
    dialog.context.startActivity(intent);
  }
}
