/*
 * Flips the camera torch on each tap by reading isTorchOn and passing its opposite to setTorch.
 */
package com.galvirix.qmsdkplugin.qrcode.CaptureActivirty;

import android.view.View;

class FlashlightClickListener implements View.OnClickListener
{
	final CaptureActivity activity;
	FlashlightClickListener (CaptureActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		activity.setTorch(!activity.isTorchOn());
	}
}
