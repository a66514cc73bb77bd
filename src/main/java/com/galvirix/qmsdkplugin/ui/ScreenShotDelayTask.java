/*
 * Runnable posted after QMActivity finishes with a stored capture grant; when it runs it calls
 * GlobalScreenShot.lollipopScreenShot.
 */
package com.galvirix.qmsdkplugin.ui;

import com.galvirix.qmsdkplugin.ui.screenshot.GlobalScreenShot;

class ScreenShotDelayTask implements Runnable {

    private final QMActivity activity;

    ScreenShotDelayTask(QMActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
       GlobalScreenShot.lollipopScreenShot();
    }
}
