/*
 * Paints a finished directory thumbnail onto the directory-list icon view whose tag matches the
 * loaded path.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

class DirectoryImageCallback implements BitmapCallback
{
	final DirectoryAdapter adapter;
	
	DirectoryImageCallback(DirectoryAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	@Override
	public void onImageLoaded(Bitmap bitmap, String path, Object... args)
	{
		if (bitmap != null)
		{
			BitmapDrawable bitmapDrawable = new BitmapDrawable(adapter.picker.context.getResources(), bitmap);
			
			View view = null;
			
			// A first extra argument of 0 marks the all-images row and its suffixed tag. A row
			// reused for another image no longer matches, so nothing is drawn.
			if(args[0].toString().equals("0")){
				view = adapter.picker.directoryList.findViewWithTag(path+"all");
			}else{
				view = adapter.picker.directoryList.findViewWithTag(path);
			}
			
			if (view != null)
			{
				view.setBackgroundDrawable(bitmapDrawable);
			}
		}
	}
}
