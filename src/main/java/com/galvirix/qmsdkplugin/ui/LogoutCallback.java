/*
 * Toasts the logout outcome on the demo activity: code 303 as success and 304 as failure, with
 * other codes ignored. Returning true marks every message handled, so the Handler's own
 * handleMessage is skipped.
 */
package com.galvirix.qmsdkplugin.ui;

import android.os.Handler;
import android.os.Message;

import com.galvirix.qmsdkplugin.util.ToastUtil;

class LogoutCallback implements Handler.Callback {

    private final BundleActivity activity;

    LogoutCallback(BundleActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 303) {
            ToastUtil.showToast(activity, "Logout Succ");
        } else if (message.what == 304) {
            ToastUtil.showToast(activity, "Logout Failed");
        }
        return true;
    }
}
