/*
 * Writes the bitmap from GlobalScreenShot.getScreenBitmap to a PNG in
 * <storage>/QmGameSdk/screenshot/<game id>/, named after ProtocolHelper.currentTimeMillis, via the
 * static savePic. It differs from OutputSaveTask only in holding the GlobalScreenShot directly.
 */
package com.galvirix.qmsdkplugin.ui.screenshot;

import android.os.Environment;

import com.galvirix.datalib.encrypt.ProtocolHelper;
import com.galvirix.datalib.encrypt.model.GameConfig;

import java.io.File;

final class ScreenshotSaveTask implements Runnable {

    final GlobalScreenShot screenShot;

    ScreenshotSaveTask(GlobalScreenShot shot) {
        screenShot = shot;
    }

    @Override
    public void run() {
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
        // One subfolder per game id from GameConfig keeps each game's screenshots apart.
        spath = spath + "/" + GameConfig.getGameId(GlobalScreenShot.context);
        sfile = new File(spath);
        if (!sfile.exists()) {
            sfile.mkdir();
        }

        // A name of the form <millis>.png repeats if two saves land in the same millisecond.
        File output = new File(spath, Long.toString(ProtocolHelper.currentTimeMillis()) + ".png");

        GlobalScreenShot.savePic(GlobalScreenShot.context, screenShot.getScreenBitmap(), output);
    }

}
