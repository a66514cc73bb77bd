/*
 * Runnable posted after a new capture grant is stored; when it runs it calls
 * GlobalScreenShot.lollipopScreenShot, as ScreenShotDelayTask does.
 */
package com.galvirix.qmsdkplugin.ui;

import com.galvirix.qmsdkplugin.ui.screenshot.GlobalScreenShot;

class ScreenShotResultTask implements Runnable {

    private final QMActivity activity;

    ScreenShotResultTask(QMActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        GlobalScreenShot.lollipopScreenShot();
    }
}
