/*
 * Runnable wrapper whose run calls GlobalScreenShot.lollipopScreenShot, so the capture can be
 * scheduled like any other task; it stores the QMActivity it is given.
 */
package com.galvirix.qmsdkplugin.ui;

import com.galvirix.qmsdkplugin.ui.screenshot.GlobalScreenShot;

class LollipopScreenShotTask implements Runnable {
    final QMActivity activity;

    LollipopScreenShotTask(QMActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        GlobalScreenShot.lollipopScreenShot();
    }
}
