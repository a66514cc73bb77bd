/*
 * Routes DecodeRunnable's outcomes, on the looper it was built on, into CaptureActivity.
 */
package com.galvirix.qmsdkplugin.qrcode.CaptureActivirty;

import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

class DecodeHandler extends Handler
{
	final CaptureActivity activity;
	DecodeHandler(CaptureActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		// Codes 1000 and 1001 must match the messages DecodeRunnable sends.
		switch (msg.what) {
			case 1000: // decode succeeded
				String result = (String) msg.obj;
				// Null or empty text is ignored; other text becomes a QR Result with no raw bytes
				// or points.
				if (result != null && result.length() > 0) {
					activity.handleDecode(new Result(result, null, null, BarcodeFormat.QR_CODE), null);
				}
				break;
			case 1001: // decode failed
				activity.dismissProgressDialog();
				break;
		}
	}
}
