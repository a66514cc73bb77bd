package com.galvirix.qmsdkplugin.ui.usercenter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

class ImageLoadCallback2 implements BitmapCallback {

	final ImageGridAdapter2 adapter;

	ImageLoadCallback2(ImageGridAdapter2 imagegridadapter2) {
        super();
        adapter = imagegridadapter2;
    }

	@Override
	public void onImageLoaded(Bitmap bitmap, String path, Object args[]) {
        if (bitmap != null) {
            BitmapDrawable d = new BitmapDrawable(adapter.dialog.context.getResources(), bitmap);
            View itemview = adapter.dialog.imageGrid.findViewWithTag(path);
            if (itemview != null)
                itemview.setBackgroundDrawable(d);
        }
    }

}
