/*
 * Timer task that, on each run, posts an empty message to the wheel's handler, which moves the
 * snap-back work off the timer thread.
 */
package com.galvirix.datalib.weight.pickwindow;

import android.os.Handler;

import java.util.TimerTask;

class ScrollTask extends TimerTask {
    final PickerView view;
    Handler handler;

    public ScrollTask(PickerView view, Handler handler) {
        this.view = view;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.sendMessage(handler.obtainMessage());
    }
}
