/*
 * Worker thread that downloads the game update APK from the URL stored in manager.updateInfo's
 * name into sdRoot/QmGameSdk/download, naming the file after the URL's last path segment. It
 * writes the percentage into the shared manager.progress field and sends message 2 on the
 * manager's handler, so ProgressHandler updates the bar on that handler's thread. At end of stream
 * it sends message 1, which starts installApk. Tracking reports are posted to the same handler as
 * Runnables: start, then success, fail when storage is not mounted, or error on any exception.
 */
package com.galvirix.qmsdkplugin.logic;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class DownloadThread extends Thread {

    final UpdateManager manager;

    DownloadThread(UpdateManager updateManager) {
        manager = updateManager;
    }

    public void run() {
        String filePath = "";
        String sdRoot = "";
        // Passed to each result report so it can compute elapsed milliseconds.
        long startTime = System.currentTimeMillis();
        try {
            String SD_STATE = Environment.getExternalStorageState();
            if (SD_STATE.equals(Environment.MEDIA_MOUNTED)) {
                manager.handler.post(new ReportStartTask(this));
                String SD_STATE2 = Environment.getExternalStorageState();
                if (SD_STATE2.equalsIgnoreCase("mounted")) {
                    sdRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
                } else {
                    // Fallback root when the second state check does not read "mounted".
                    sdRoot = "/mnt/sdcard";
                }

                filePath = sdRoot + "/QmGameSdk/download";

                String fileUrl = manager.updateInfo.getName();
                URL url = new URL(fileUrl);
                HttpURLConnection conn = (HttpURLConnection)url.openConnection();

                conn.connect();
                // -1 when the server sends no length. In that case the progress percentage is
                // never updated, but the messages below are still sent.
                int length = conn.getContentLength();

                InputStream is = conn.getInputStream();
                try {
                File file = new File(filePath);
                if (!file.exists()) {
                    file.mkdirs();
                }

                // Only the text after the last '/' is used, so a URL ending in /files/game.apk
                // saves as game.apk. installApk rebuilds the same name to find the file.
                File apkFile = new File(filePath,
                        fileUrl.substring(fileUrl.lastIndexOf("/") + 1));
                FileOutputStream fos = new FileOutputStream(apkFile);
                try {
                int count = 0;
                byte buf[] = new byte[1024];

                do {
                    int numRead = is.read(buf);
                    // read returns -1 at end of stream; clamping to 0 keeps count from dropping on
                    // that final pass.
                    count += Math.max(numRead, 0);
                    if (length > 0) {
                        // Example: 512000 of 1024000 bytes gives 0.5 * 100 = 50. The float result
                        // is truncated to an int.
                        manager.progress = (int) (((float) count / length) * 100);
                    }
                    // Sent on every pass, including the final one, so the bar shows the last value
                    // before the finish message.
                    manager.handler.sendEmptyMessage(2);
                    // Treats both -1 and a 0-byte read as the end, then reports success with
                    // status 0 and sends message 1.
                    if (numRead <= 0) {
                        manager.handler.post(new ReportSuccessTask(this, 0, startTime));
                        manager.handler.sendEmptyMessage(1);
                        break;
                    } else{
                        fos.write(buf, 0, numRead);
                    }
                } while (true);

                } finally {
                    fos.close();
                }
                } finally {
                    is.close();
                }

            } else {
                manager.handler.post(new ReportFailTask(this, 0, startTime));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a bad URL, a connection error or a write error, ends the
            // download here. Message 1 is not sent, so no install is attempted.
            manager.handler.post(new ReportErrorTask(this, 0, startTime));
        }
    }
}
