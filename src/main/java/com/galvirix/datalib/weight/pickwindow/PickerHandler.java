/*
 * Drives the wheel's snap-back after a drag. Each message moves offsetY 2 pixels toward zero and
 * redraws, for example 7, 5, 3, 1. Once the offset is under 2 it becomes 0, the scroll task stops,
 * and the selection is reported once.
 */
package com.galvirix.datalib.weight.pickwindow;

import android.os.Handler;
import android.os.Message;

class PickerHandler extends Handler {
    final PickerView view;

    PickerHandler(PickerView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        if (Math.abs(view.offsetY) < 2.0f) {
            view.offsetY = 0;
            if (view.scrollTask != null) {
                view.scrollTask.cancel();
                view.scrollTask = null;
                view.notifySelected();
            }
        } else {
            view.offsetY = (view.offsetY - ((view.offsetY / Math.abs(view.offsetY)) * 2f));
        }
        view.invalidate();
    }
}
