/*
 * Dialog button handler that opens the user center with the bind dialog requested, through the
 * "ARGUMENT_OPEN_DLG" extra set to "bind", and then finishes the activity reached through the
 * callback's owner, so the user leaves the current screen.
 */
package com.galvirix.qmsdkplugin.ui.pay;

import android.content.Intent;

import com.galvirix.qmsdkplugin.ui.usercenter.UserCenterActivity;

class BindAccountListener implements android.content.DialogInterface.OnClickListener {
    final PayResultCallback owner;

    BindAccountListener(PayResultCallback callback) {
        owner = callback;
    }

    @Override
    public void onClick(android.content.DialogInterface dialog, int which) {
        Intent pageIntent = new Intent(owner.owner.activity, UserCenterActivity.class);
        pageIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pageIntent.putExtra("ARGUMENT_OPEN_DLG", "bind");
        owner.owner.activity.startActivity(pageIntent);
        owner.owner.activity.finish();
    }
}
