package com.galvirix.qmsdkplugin.qrcode.CaptureActivirty;

import android.view.View;

class ScanPhotoClickListener implements View.OnClickListener
{
	final CaptureActivity activity;

	ScanPhotoClickListener(CaptureActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{

	}
}
