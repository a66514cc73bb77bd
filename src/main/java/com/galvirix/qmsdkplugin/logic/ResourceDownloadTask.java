/*
 * AsyncTask that fetches a NoticeDialog's background image, close button and OK button images to
 * each item's local path. It runs on a worker thread and skips items with an empty URL or a file
 * already on disk. Back on the UI thread it asks PluginManager to show the notice. The Boolean
 * argument says whether showing is wanted. The result is true only when it was wanted, a config
 * exists and no download failed.
 */
package com.galvirix.qmsdkplugin.logic;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import com.galvirix.qmsdkplugin.model.NoticeDialog;
import com.galvirix.qmsdkplugin.model.NoticeItem;

class ResourceDownloadTask extends AsyncTask<Boolean, Void, Boolean> {

	private NoticeDialog config;
	final PluginManager manager;

	public ResourceDownloadTask(PluginManager pluginManager,
			NoticeDialog noticeDialog) {
		manager = pluginManager;
		config = noticeDialog;
	}

	@Override
	protected Boolean doInBackground(Boolean... showDialog) {
		return downloadFiles(showDialog);
	}

	protected Boolean downloadFiles(Boolean... showDialog) {
		// Only the first argument is read. Calling execute with no argument would throw
		// ArrayIndexOutOfBoundsException here, and a null would throw on unboxing at the final
		// AND.
		Boolean result, preShow = showDialog[0];
		// With no config there is nothing to fetch or show, so the result is false.
		if (config == null) {
			result = false;
		} else {
			result = true;

			List<NoticeItem> items = new ArrayList<NoticeItem>();
			if (config.bkImage != null)
				items.add(config.bkImage);
			if (config.closeBtn != null)
				items.add(config.closeBtn);
			if (config.okButtons != null)
				items.addAll(config.okButtons);
			for (NoticeItem item : items) {
				String imgUrl = item.url;
				if (TextUtils.isEmpty(imgUrl)) {
					continue;
				}

				File imgFile = new File(item.getLocalPath());
				// A file that already exists counts as downloaded and is not fetched again.
				if (!imgFile.exists()) {

					InputStream is = null;
					FileOutputStream fos = null;
					HttpURLConnection conn = null;
					try {
						URL url = new URL(imgUrl);
						conn = (HttpURLConnection) url
								.openConnection();
						conn.connect();

						is = conn.getInputStream();
						fos = new FileOutputStream(imgFile);
						int num;
						do {
							// A fresh 1024-byte buffer is made on each pass; only the first num
							// bytes are written.
							byte buf[] = new byte[1024];
							num = is.read(buf);
							if (num > 0)
								fos.write(buf, 0, num);
							else {
								// Closing here at end of stream is repeated by closeQuietly in
								// finally, and that second close is harmless.
								fos.close();
								is.close();
								break;
							}
						} while (true);
					} catch (MalformedURLException e) {
						e.printStackTrace();
						// new URL throws before the file is opened, so there is no partial file to
						// remove.
						result = false;
					} catch (IOException e) {
						e.printStackTrace();
						result = false;
						closeQuietly(fos);
						// Deletes the partly written file; otherwise the exists check would treat
						// it as complete on the next run.
						imgFile.delete();
					} finally {
						closeQuietly(is);
						closeQuietly(fos);
						if (conn != null)
							conn.disconnect();
					}
				}
			}
			// Example: prefetching with false and every download succeeding gives false, so
			// nothing is shown. Asking with true and one failed image also gives false.
			result = preShow && result;
		}
		return result;
	}

	protected void handleResult(Boolean result) {
		super.onPostExecute(result);
		if (result)
			manager.showNotice(config);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// onPostExecute runs on the UI thread, so showNotice can create and show the dialog.
		handleResult(result);
	}

	/**
	 * Close errors are printed and ignored, so cleanup never throws.
	 */
	private static void closeQuietly(Closeable c) {
		if (c == null)
			return;
		try {
			c.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
