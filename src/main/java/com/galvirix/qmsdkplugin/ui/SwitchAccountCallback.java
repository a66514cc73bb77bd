/*
 * Toasts the switch-account outcome on the demo activity: 300 as success and 301 as failure, the
 * same codes LoginCallback uses. Other codes are ignored, and every message is reported handled.
 */
package com.galvirix.qmsdkplugin.ui;

import android.os.Handler;
import android.os.Message;

import com.galvirix.qmsdkplugin.util.ToastUtil;

class SwitchAccountCallback implements Handler.Callback {

    private final BundleActivity activity;

    SwitchAccountCallback(BundleActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == 300) {
            ToastUtil.showToast(activity, "Switch Account Succ");
        } else if (message.what == 301) {
            ToastUtil.showToast(activity, "Switch Account Failed");
        }
        return true;
    }
}
