/*
 * Runnable that captures the screen with startCapture. A non-null bitmap goes to outScreenshot
 * together with an OutputSaveTask for saving. A null capture either broadcasts a "ScreenShot"
 * intent limited to the app's own package or calls localScreenshot, depending on the static
 * broadcastScreenshot flag.
 */
package com.galvirix.qmsdkplugin.ui.screenshot;

import android.content.Intent;
import android.graphics.Bitmap;

final class CaptureTask implements Runnable {

    final GlobalScreenShot screenShot;

    CaptureTask(GlobalScreenShot shot) {
        screenShot = shot;
    }

    @Override
    public void run() {
        // 1. Capture the screen
        Bitmap result = screenShot.startCapture();
        if (result != null) {
            // 2. Save the screenshot
            screenShot.outScreenshot(result, new OutputSaveTask(this));
        } else if (GlobalScreenShot.broadcastScreenshot) {
            Intent intent = new Intent();
            intent.setAction("com.galvirix.sdk.receiver.SDK_ACTION");
            intent.setPackage(GlobalScreenShot.context.getApplicationContext().getPackageName());
            intent.putExtra("type", "ScreenShot");
            GlobalScreenShot.context.sendBroadcast(intent);
        } else {
            GlobalScreenShot.localScreenshot(GlobalScreenShot.context);
        }
    }

}
