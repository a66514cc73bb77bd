/*
 * Handles the cancel button of UpdateManager's update-type-2 dialog. It sends a blank message to
 * PluginAPI's handler and closes the dialog. Nothing is downloaded and the app keeps running.
 */
package com.galvirix.qmsdkplugin.logic;

import android.content.DialogInterface;
import android.os.Message;

import com.galvirix.qmsdkplugin.PluginAPI;

class DismissClickListener implements android.content.DialogInterface.OnClickListener {

    final UpdateManager manager;

    DismissClickListener(UpdateManager updateManager) {
        manager = updateManager;
    }

    public void onClick(DialogInterface dialoginterface, int which) {
        Message msg = PluginAPI.getHandler().obtainMessage();
        PluginAPI.getHandler().sendMessage(msg);
        dialoginterface.dismiss();
    }

}
