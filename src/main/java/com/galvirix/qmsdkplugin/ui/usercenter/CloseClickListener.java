/*
 * Sends clicks on the close button to the dialog's back handling, which dismisses it and finishes
 * its activity.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
  final UserCenterDialog dialog;

  CloseClickListener(UserCenterDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View arg0) {
    dialog.onBackPressed();
  }
}
