/*
 * Handles the SDK's destroy result: on code 500 it finishes the demo activity and ends the process
 * with System.exit(0). Every message is reported as handled.
 */
package com.galvirix.qmsdkplugin.ui;

import android.os.Handler;
import android.os.Message;

class DestroySdkCallback implements Handler.Callback {

    private final BundleActivity activity;

    DestroySdkCallback(BundleActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 500) {
            activity.finish();
            System.exit(0);
        }
        return true;
    }
}
