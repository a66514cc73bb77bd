/*
 * Ends the scan with RESULT_ERROR, code 2, when the Volley request that handleDecode sent fails
 * for any reason.
 */
package com.galvirix.qmsdkplugin.qrcode.CaptureActivirty;

import com.android.volley.VolleyError;
import com.android.volley.Response;

class DownloadErrorListener implements Response.ErrorListener
{
	final CaptureActivity activity;
	DownloadErrorListener (CaptureActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError error)
	{
		activity.setResult(CaptureActivity.RESULT_ERROR);
		activity.finish();
	}
}
