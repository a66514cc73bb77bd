/*
 * Handles the update button of UpdateManager's update-type-1 dialog. It closes the dialog and
 * calls startDownload to show progress and fetch the game APK.
 */
package com.galvirix.qmsdkplugin.logic;

import android.content.DialogInterface;

class UpdateClickListener implements android.content.DialogInterface.OnClickListener {

    final UpdateManager manager;

    UpdateClickListener(UpdateManager updateManager) {
        manager = updateManager;
    }

    public void onClick(DialogInterface dialoginterface, int which) {
        dialoginterface.dismiss();
        manager.startDownload();
    }

}
