/*
 * Binds the picker's loaded data to its grid and directory views when a message arrives, holding
 * the picker only weakly so a pending message cannot keep a closed dialog alive. The message
 * content is not read.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ActivityHandler extends Handler
{
	WeakReference<ImagePickerDialog> activityRef = null;

	public ActivityHandler(ImagePickerDialog dialog)
	{
		activityRef = new WeakReference<ImagePickerDialog>(dialog);
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (activityRef.get() != null)
		{
			// The first message sets the grid adapter, and later messages only refresh it.
			if (activityRef.get().gridView.getAdapter() == null)
			{
				activityRef.get().gridView.setAdapter(activityRef.get().gridAdapter);
			} 
			else
			{
				activityRef.get().gridAdapter.notifyDataSetChanged();
			}

			activityRef.get().directoryList.setAdapter(activityRef.get().directoryAdapter);
			activityRef.get().gridView.setOnScrollListener(activityRef.get());
			super.handleMessage(msg);
		}
	}

}
