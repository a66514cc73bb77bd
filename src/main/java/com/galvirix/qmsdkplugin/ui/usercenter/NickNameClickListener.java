/*
 * Closes the settings dialog and asks the hosting UserCenterActivity to show the nickname dialog;
 * the dialog's context must be that activity or the cast fails.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.view.View;

class NickNameClickListener implements View.OnClickListener {

	final UserCenterSettingsDialog dialog;

	NickNameClickListener(UserCenterSettingsDialog settingsdialog) {
        super();
        dialog = settingsdialog;
    }

	public void onClick(View v) {
        dialog.dismiss();
        UserCenterActivity activity = (UserCenterActivity)dialog.context;
        activity.showNickNameDialog();
    }

}
