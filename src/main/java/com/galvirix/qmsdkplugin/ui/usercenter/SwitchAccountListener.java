/*
 * Switches accounts by closing the personal info dialog and its activity, then starting QMActivity
 * in a new task with LoginType 3.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.content.Intent;
import android.view.View;

import com.galvirix.qmsdkplugin.ui.QMActivity;

class SwitchAccountListener implements View.OnClickListener {

    final PersonalInfoDialog dialog;

    SwitchAccountListener(PersonalInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        UserCenterActivity  mActivity = (UserCenterActivity)this.dialog.context;
        dialog.dismiss();
        // finish only schedules the activity's end, so its context can still start the new
        // activity below.
        mActivity.finish();
        Intent intent = new Intent(this.dialog.context, QMActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("LoginType",3);
        this.dialog.context.startActivity(intent);
    }
}
