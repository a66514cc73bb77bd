/*
 * A click listener whose onClick does nothing, so the views it is set on react to no click.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
  final UserCenterSettingsDialog dialog;

  NoOpClickListener(UserCenterSettingsDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
  }
}
