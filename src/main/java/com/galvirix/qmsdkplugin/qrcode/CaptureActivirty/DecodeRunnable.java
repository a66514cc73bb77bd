/*
 * Decodes a picture file on a worker thread through CaptureActivity.decodeImage and posts the
 * outcome to the activity's messageHandler.
 */
package com.galvirix.qmsdkplugin.qrcode.CaptureActivirty;

import android.text.TextUtils;

import com.google.zxing.Result;

/**
 * 识别二维码线程
 */
 class DecodeRunnable implements Runnable
{
	final CaptureActivity activity;
	final String path;
	 DecodeRunnable(CaptureActivity activity, String path)
	{
		this.activity = activity;
		this.path = path;
	}

	@Override
	public void run()
	{
		Result rawResult = activity.decodeImage(path);

		// A null result and empty text both send 1001 with no payload; only non-empty text goes
		// out as 1000 with the text as obj.
		if (rawResult == null) {
			// 1001: decode failed
			activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(1001, null));

		} else {
			String result = rawResult.getText();
			if (!TextUtils.isEmpty(result)) {
				// 1000: decode succeeded
				activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(1000, result));
			} else {
				activity.messageHandler.sendMessage(activity.messageHandler.obtainMessage(1001, null));
			}
		}
	}

}
