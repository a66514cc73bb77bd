/*
 * Handles a dialog button by opening the user-center screen with a request to open its bind
 * dialog, then closing the activity reached through the held callback.
 */
package com.galvirix.qmsdkplugin.ui.pay;

import android.content.DialogInterface;
import android.content.Intent;

import com.galvirix.qmsdkplugin.ui.usercenter.UserCenterActivity;

class BindAccountClickListener implements DialogInterface.OnClickListener {

    final PayResultCallback callback;

    BindAccountClickListener(PayResultCallback c) {
        callback = c;
    }

    @Override
    public void onClick(DialogInterface dialog,
                        int which) {
        Intent intent1 = new Intent(
                callback.outer.activity,
                UserCenterActivity.class);
        // setFlags replaces any existing flags, so NEW_TASK is the only flag set on this intent.
        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent1.putExtra(
                "ARGUMENT_OPEN_DLG",
                "bind");
        callback.outer.activity.startActivity(intent1);

        // finish is called after startActivity, so the user-center screen is launched before this
        // screen closes.
        callback.outer.activity.finish();
    }
}
