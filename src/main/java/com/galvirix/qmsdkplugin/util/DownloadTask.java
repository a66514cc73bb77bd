/*
 * Downloads one URL per execution into saveDir on AsyncTask's background thread, reusing an
 * already saved file of the same built name instead of fetching again. doInBackground goes through
 * runDownload to downloadFile, which records currentUrl, streams the body and publishes percent
 * progress. The onPostExecute, onProgressUpdate and onCancelled overrides forward to overridable
 * handle hooks that report to the listener, which is read as each callback fires and may be null,
 * in which case nothing is reported.
 */
package com.galvirix.qmsdkplugin.util;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.galvirix.datalib.encrypt.SignUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadTask extends AsyncTask<String, Integer, String> {
	
	private boolean useHashName = true;
	private String saveDir;
	private String extension;
	private DownloadListener listener;
	private String currentUrl;
	
	public DownloadTask(String saveDir) {
		this(saveDir, true);
	}
	
	public DownloadTask(String saveDir, boolean useHashName) {
		this(saveDir, useHashName, null);
	}
	
	public DownloadTask(String saveDir, boolean useHashName, String extension) {
		this.saveDir = saveDir;
		this.useHashName = useHashName;
		this.extension = extension;
	}
	
	public String getSaveDir() {
		return saveDir;
	}
	
	public void setListener(DownloadListener listener) {
		this.listener = listener;
	}
	
	protected String runDownload(String... params) {
		// Only the first parameter is used; further URLs passed to execute are ignored.
		return downloadFile(params[0]);
	}
	
	@Override
	protected String doInBackground(String... params) {
		return runDownload(params);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	protected void handleCancelled(String result) {
		super.onCancelled(result);
	}

	@Override
	protected void onCancelled(String result) {
		// AsyncTask's default onCancelled(result) calls onCancelled(), so unless handleCancelled
		// is overridden the listener hears onFinished(false, url, null) through the override
		// below.
		handleCancelled(result);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (listener != null) {
			listener.onFinished(false, currentUrl, null);
		}
	}
	
	protected void handleResult(String result) {
		super.onPostExecute(result);
		if (listener != null) {
			// A null result, from a failed or aborted download, is reported as failure.
			listener.onFinished(result != null, currentUrl, result);
		}
	}

	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}
	
	protected void handleProgress(Integer... values) {
		super.onProgressUpdate(values);
		if (listener != null) {
			listener.onProgress(currentUrl, values[0]);
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		handleProgress(values);
	}
	
	protected String downloadFile(String url) {
		currentUrl = url;
		String filePath = null;
		File file = new File(saveDir, buildFileName(url));
		// An existing file with the built name counts as done: its path is returned with no
		// network access and no progress callback.
		if (file != null && file.exists() && file.isFile()) {
			filePath = file.getAbsolutePath();
		} else {
			InputStream is = null;
			FileOutputStream fos = null;
			HttpURLConnection uc = null;
			try {
				URL u = new URL(url);
				uc = (HttpURLConnection) u.openConnection();
				uc.connect();
				// getContentLength returns -1 when the length is unknown, and then no progress is
				// published.
				int totalFileSize = uc.getContentLength();
				is = uc.getInputStream();
				File fileDir = new File(saveDir);
				if (!fileDir.exists()) {
					// mkdirs also creates any missing parent directories.
					fileDir.mkdirs();
				}
				fos = new FileOutputStream(file);
				int current = 0;
				int count = 0;
				byte[] buf = new byte[1024];
				do {
					current = is.read(buf);
					if (current > 0) {
						count += current;
					}
					if (totalFileSize > 0) {
						// Example: 512000 of 1024000 bytes gives (512000 / 1024000) * 100 = 50.
						// This also runs after the final read returns -1, reporting the completed
						// total once more.
						publishProgress((int) (((float) count / totalFileSize) * 100));
					}
					if (current <= 0) {
						break;
					} else if (isCancelled()) {
						file.delete();
						return null;
					}
					fos.write(buf, 0, current);
				} while (true);
				fos.close();
				is.close();
				filePath = file.getAbsolutePath();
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
					// Removing the partial file on failure keeps the existence check above from
					// later treating an incomplete download as finished.
					if (filePath == null) {
						file.delete();
					}
				}
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (uc != null) {
					uc.disconnect();
				}
			}
		}
		return filePath;
	}

	// File name is the URL hash or the URL's last path segment, plus the extension
	protected String buildFileName(String url) {
		StringBuilder name = new StringBuilder(30);
		String ext = extension;
		if (useHashName) {
			String hash = SignUtil.md5Hex(url);
			name.append(hash);
		} else {
			name.append(url.substring(url.lastIndexOf("/") + 1));
			int endIndex = name.lastIndexOf(".");
			// endIndex > 0 keeps a segment whose only dot is its first character, such as .cache,
			// whole.
			if (endIndex > 0) {
				name.delete(endIndex, name.length());
			}
		}
		if (TextUtils.isEmpty(ext)) {
			int dotIndex = url.lastIndexOf(".");
			// The dot must come after the last slash, so a URL whose only dot is in its host name
			// gets no extension; a URL ending in /img/pic.png, without hashing, yields pic then
			// pic.png.
			if (dotIndex > 0 && dotIndex > url.lastIndexOf("/")) {
				ext = url.substring(dotIndex + 1);
			}
		}
		if (!TextUtils.isEmpty(ext)) {
			name.append(ext.startsWith(".") ? "" : ".");
			name.append(ext);
		}
		return name.toString();
	}
}
