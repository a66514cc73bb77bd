/*
 * Swaps the personal info dialog for the activity's nickname dialog; the context must be a
 * UserCenterActivity.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.view.View;

class NickClickListener implements View.OnClickListener {

    final PersonalInfoDialog dialog;

    NickClickListener(PersonalInfoDialog  dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        UserCenterActivity activity = (UserCenterActivity)dialog.context;
        activity.showNickNameDialog();
    }
}
