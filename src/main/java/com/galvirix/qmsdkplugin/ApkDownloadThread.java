/*
 * Downloads the plugin APK on its own thread from the URL held in the update manager's updateInfo
 * message, which UpdateResponseListener sets before it starts this thread. The body is streamed
 * into qmsdkplugin.apk under QmGameSdk/download on external storage. Only after the whole copy
 * does it post message 1 to the manager's handler, the value UpdateHandler treats as a finished
 * download.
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

class ApkDownloadThread extends Thread {
	
	final UpdateManager updateManager;
	
	ApkDownloadThread(UpdateManager updateManager) {
		this.updateManager = updateManager;
	}
	
	@Override
	public void run() {
		try {
			// Without mounted external storage the thread ends at once: no file is written and no
			// message is sent.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				String sdcardPath;
				if (Environment.getExternalStorageState().equalsIgnoreCase("mounted")) {
					sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
				} else {
					sdcardPath = "/mnt/sdcard";
				}
				String path = sdcardPath + "/QmGameSdk/download";
				URL url = new URL(updateManager.updateInfo.getMessage());
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.connect();
				InputStream is = null;
				FileOutputStream fos = null;
				try {
				is = conn.getInputStream();
				File dir = new File(path);
				if (!dir.exists()) {
					dir.mkdirs();
				}
				File file = new File(path, "qmsdkplugin.apk");

				// Opening without append truncates any earlier download saved under the same name.
				fos = new FileOutputStream(file);
				byte buf[] = new byte[1024];

				// read returns -1 at end of stream, which ends the loop; each chunk of up to 1024
				// bytes is written as it is read.
				do {
					int numread = is.read(buf);
					if (numread <= 0) {
						break;
					}
					fos.write(buf, 0, numread);
				} while (true);
				// 通知下载完成
				updateManager.handler.sendEmptyMessage(1);
				} finally {
					// Streams are closed and the connection dropped whether or not the copy
					// finished, but the handler message is only sent after a complete copy.
					if (fos != null) {
						fos.close();
					}
					if (is != null) {
						is.close();
					}
					conn.disconnect();
				}
			}
		} catch (MalformedURLException e) {
			// Failures are only printed, so the handler never hears of a download that did not
			// finish.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
