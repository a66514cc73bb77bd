/*
 * Timer task whose every run posts message 100 to the owner's handler, so the fade happens on the
 * handler's thread rather than the timer thread.
 */
package com.galvirix.qmsdkplugin.ui.floatview;

import android.os.Message;

import java.util.TimerTask;

class FadeTask extends TimerTask {

    final FloatView owner;

    FadeTask(FloatView view) {
        owner = view;
    }

    @Override
    public void run() {
        Message msg = owner.handler.obtainMessage();
        msg.what = 100;
        owner.handler.sendMessage(msg);
    }

}
