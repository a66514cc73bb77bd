/*
 * Starts a pick from the media store's external images with request code 0, which
 * CaptureActivity.onActivityResult does not check, so any RESULT_OK reply with a Uri is decoded.
 */
package com.galvirix.qmsdkplugin.qrcode.CaptureActivirty;

import android.content.Intent;
import android.provider.MediaStore;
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
		// The chosen picture comes back to onActivityResult.
		activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 0);
	}
}
