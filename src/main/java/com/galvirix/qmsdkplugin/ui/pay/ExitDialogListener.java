/*
 * Dialog button handler that only finishes the activity reached through the callback's owner,
 * taking no other action.
 */
package com.galvirix.qmsdkplugin.ui.pay;

class ExitDialogListener implements android.content.DialogInterface.OnClickListener {
    final PayResultCallback owner;

    ExitDialogListener(PayResultCallback callback) {
        owner = callback;
    }

    @Override
    public void onClick(android.content.DialogInterface dialog, int which) {
        owner.owner.activity.finish();
    }
}
