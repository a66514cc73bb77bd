/*
 * Gets one URL's download percent, then a success flag and saved file path.
 */
package com.galvirix.qmsdkplugin.util;

public interface DownloadListener {
	public void onFinished(boolean success, String url, String filePath);
	public void onProgress(String url, int progress);
}
