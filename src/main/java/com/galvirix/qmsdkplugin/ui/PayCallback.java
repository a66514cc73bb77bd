/*
 * Toasts the pay outcome on the demo activity: 400 is success, 403 failure, 401 cancel and 302 not
 * logged in, and any other code shows nothing.
 */
package com.galvirix.qmsdkplugin.ui;

import android.os.Handler;
import android.os.Message;

import com.galvirix.qmsdkplugin.util.ToastUtil;

class PayCallback implements Handler.Callback {

    private final BundleActivity activity;

    PayCallback(BundleActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 400) {
            ToastUtil.showToast(activity, "Pay Succ");
        } else if (message.what == 403) {
            ToastUtil.showToast(activity, "Pay Failed");
        } else if (message.what == 401) {
            ToastUtil.showToast(activity, "Pay Cancel");
        } else if (message.what == 302) {
            ToastUtil.showToast(activity, "Not Logged in");
        }
        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }
}
