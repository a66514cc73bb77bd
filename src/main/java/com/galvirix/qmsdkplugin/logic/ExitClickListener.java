/*
 * Shuts the app down from a dialog button: it sends a blank message through the plugin handler,
 * dismisses the dialog, stops the service found by class name, finishes the stored activity if
 * there is one, and ends the process.
 */
package com.galvirix.qmsdkplugin.logic;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;

import com.galvirix.qmsdkplugin.PluginAPI;

class ExitClickListener implements android.content.DialogInterface.OnClickListener {

    final UpdateManager manager;

    ExitClickListener(UpdateManager updateManager) {
        manager = updateManager;
    }

    public void onClick(DialogInterface dialoginterface, int which) {
        Message msg = PluginAPI.getHandler().obtainMessage();
        PluginAPI.getHandler().sendMessage(msg);
        dialoginterface.dismiss();
        try {
            // If the class cannot be found, the trace is printed and the shutdown still goes on.
            Class<?> clz = Class.forName("com.galvirix.sdk.service.LocalService");//包名+类名。 对应的Service
            Intent minus = new Intent(manager.appContext, clz);
            manager.appContext.stopService(minus);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        // finish() is called only when the stored object really is an Activity.
        if(manager.activity instanceof Activity) {
            ((Activity) manager.activity).finish();
        }
        // Runs in every case, even right after finish() is called.
        System.exit(0);
    }

}
