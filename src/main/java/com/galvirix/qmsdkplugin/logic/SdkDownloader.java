/*
 * Runs on a background thread and downloads the plugin APK from the URL held in the update info's
 * message into QmGameSdk/download/qmsdkplugin.apk on external storage. It reports each outcome by
 * posting a report runnable to the owner's handler: a start report, then a success, not-mounted or
 * error report. After a successful download it also sends message 1 to that handler.
 */
package com.galvirix.qmsdkplugin.logic;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class SdkDownloader extends Thread {
    final SdkUpdateManager owner;

    SdkDownloader(SdkUpdateManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Declared outside the try so the error report can carry the partial byte count.
        int fileSize = 0;
        long start_time = System.currentTimeMillis();
        InputStream is = null;
        FileOutputStream fileos = null;
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                owner.handler.post( new DownloadStartReport(this));

                String filepath;
                if (Environment.getExternalStorageState().equalsIgnoreCase(
                        Environment.MEDIA_MOUNTED))
                    filepath = Environment.getExternalStorageDirectory()
                            .getAbsolutePath();
                else
                    filepath = "/mnt/sdcard";
                filepath += "/QmGameSdk/download";

                // The update info's message is used as the download URL.
                URL url = new URL(owner.updateInfo.getMessage());

                HttpURLConnection c = (HttpURLConnection) url
                        .openConnection();
                c.connect();

                is = c.getInputStream();
                File dir = new File(filepath);
                if (!dir.exists())
                    dir.mkdirs();


                File apkname = new File(filepath, "qmsdkplugin.apk");
                // Any earlier file with the same name is overwritten.
                fileos = new FileOutputStream(apkname);
                byte buffer[] = new byte[1024];
                int readsize = 0;
                // read returns -1 at end of stream, which ends the loop after the last chunk has
                // been written and counted.
                while ((readsize = is.read(buffer)) > 0) {
                    fileos.write(buffer, 0, readsize);
                    fileSize += readsize;
                }
                owner.handler.post( new DownloadSuccessReport(this,fileSize,start_time));

                // Both go to the same handler queue in order, so the success report runs before
                // message 1 is handled.
                owner.handler.sendEmptyMessage(1);
                fileos.close();
                is.close();
            } else {
                owner.handler.post( new DownloadNotMountedReport(this,start_time));
            }
        } catch (Exception e) {
            Log.e("QMsdkUpdater", "bug:" + e.getMessage());
            owner.handler.post( new DownloadErrorReport(this,fileSize,start_time));
        } finally {
            // The streams are closed again in finally so the error path also releases them. A
            // second close on the success path is ignored.
            try {
                if (fileos != null)
                    fileos.close();
            } catch (Exception e) {
            }
            try {
                if (is != null)
                    is.close();
            } catch (Exception e) {
            }
        }
    }
}
