/*
 * Handles user-change events registered in BundleActivity.onCreate: 300 toasts a login and 303 a
 * logout. It returns false, so the Handler's own handleMessage still runs.
 */
package com.galvirix.qmsdkplugin.ui;

import android.os.Handler;
import android.os.Message;

import com.galvirix.qmsdkplugin.util.ToastUtil;

class SwitchUserCallback implements Handler.Callback {

    private final BundleActivity activity;

    SwitchUserCallback(BundleActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 300) {
            ToastUtil.showToast(activity, "Switch User Login Succ");
        } else if (message.what == 303) {
            ToastUtil.showToast(activity, "Switch User Logout Succ");
        }
        return false;
    }
}
