/*
 * Downloads the file at the UpdateManager's update URL into QmGameSdk/download on external
 * storage, on this background thread. It reads the URL from the manager's updateInfo and writes
 * the percentage back into its downloadProgress field. It then posts empty messages to its
 * handler: what 2 after every read and what 1 once the stream ends. If storage is not mounted,
 * nothing is fetched and no message is sent. I/O failures are only printed, so the handler then
 * gets no finish message.
 */
package com.galvirix.qmsdkplugin;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadThread extends Thread {

    final UpdateManager downloader;

    DownloadThread(UpdateManager downloader) {
        this.downloader = downloader;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                // 取得SD卡文件路径
                String root = Environment.getExternalStorageState()
                        .equalsIgnoreCase(Environment.MEDIA_MOUNTED) ? Environment
                        .getExternalStorageDirectory().getAbsolutePath() : "/mnt/sdcard";
                root += "/QmGameSdk/download";
                String ur = downloader.updateInfo.getUrl();
                // 创建连接
                URL url = new URL(ur);
                conn = (HttpURLConnection) url
                        .openConnection();
                conn.connect();
                // getContentLength is -1 when the server sends no length, and the progress line
                // below then reports 0 for the whole download.
                int length = conn.getContentLength();

                // 创建输入流
                is = conn.getInputStream();
                File file = new File(root);

                // 判断文件目录是否存在
                if (!file.exists()) {
                    file.mkdirs();
                }

                // The saved name is the text after the URL's last slash, e.g. a/b/game.apk gives
                // game.apk, and an existing file with that name is overwritten.
                File apkFile = new File(root, ur.substring(ur
                        .lastIndexOf("/") + 1));
                fos = new FileOutputStream(apkFile);
                int count = 0;
                byte[] buffer = new byte[1024];
                do {
                    int numread = is.read(buffer);
                    if (numread > 0) {
                        count += numread;
                    }
                    // 更新进度
                    downloader.downloadProgress = length > 0 ? (int) (((float) count / length) * 100) : 0;
                    downloader.handler.sendEmptyMessage(2);
                    // read returns -1 at end of stream. The finish message therefore follows one
                    // last progress message, and nothing is written on that pass.
                    if (numread <= 0) {
                        // 下载完成
                        downloader.handler.sendEmptyMessage(1);
                        break;
                    }
                    // 写入文件
                    fos.write(buffer, 0, numread);
                } while (true);
                fos.close();
                is.close();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
