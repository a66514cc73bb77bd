/*
 * Saves the bitmap from getScreenBitmap through GlobalScreenShot.savePic as a PNG under
 * <storage>/QmGameSdk/screenshot/<game id>, named by ProtocolHelper's current milliseconds.
 * CaptureTask hands this task to outScreenshot after a successful capture.
 */
package com.galvirix.qmsdkplugin.ui.screenshot;

import android.os.Environment;

import com.galvirix.datalib.encrypt.ProtocolHelper;
import com.galvirix.datalib.encrypt.model.GameConfig;

import java.io.File;

class OutputSaveTask implements Runnable {

    final CaptureTask captureTask;

    OutputSaveTask(CaptureTask captureTask) {
        this.captureTask = captureTask;
    }

    @Override
    public void run() {
        // If the external storage state is not "mounted" (compared ignoring case), the fixed
        // /mnt/sdcard path is used instead.
        String sdPath = "/mnt/sdcard";
        String sdStatus = Environment.getExternalStorageState();
        if (sdStatus.equalsIgnoreCase("mounted")) {
            sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        String spath = sdPath + "/QmGameSdk/screenshot";
        File sfile = new File(spath);
        if (!sfile.exists()) {
            // mkdirs also makes QmGameSdk, which need not exist yet; the result is not checked.
            sfile.mkdirs();
        }
        spath = spath + "/" + GameConfig.getGameId(GlobalScreenShot.context);
        sfile = new File(spath);
        if (!sfile.exists()) {
            // The parent exists by now, so a single-level mkdir is enough.
            sfile.mkdir();
        }

        // Two saves in the same millisecond get the same file name.
        File output = new File(spath, Long.toString(ProtocolHelper.currentTimeMillis()) + ".png");

        GlobalScreenShot.savePic(GlobalScreenShot.context, captureTask.screenShot.getScreenBitmap(), output);
    }

}
