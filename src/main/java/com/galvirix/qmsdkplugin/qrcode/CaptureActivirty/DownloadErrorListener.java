package com.galvirix.qmsdkplugin.qrcode.CaptureActivirty;

import com.android.volley.VolleyError;
import com.android.volley.t;

class DownloadErrorListener implements t
{
	final CaptureActivity activity;
	DownloadErrorListener (CaptureActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void a(VolleyError error)
	{
		activity.setResult(CaptureActivity.RESULT_ERROR);
		activity.finish();
	}
}
