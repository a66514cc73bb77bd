/*
 * Puts an asynchronously loaded thumbnail on the grid cell that still shows its path.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

class PostImageLoadCallback implements BitmapCallback {

	final PostImageGridAdapter adapter;

	PostImageLoadCallback(PostImageGridAdapter postImageGridAdapter) {
        super();
        adapter = postImageGridAdapter;
    }

	@Override
	public void onImageLoaded(Bitmap bitmap, String path, Object args[]) {
        // A failed load leaves the placeholder in place.
        if (bitmap != null) {
            BitmapDrawable d = new BitmapDrawable(adapter.dialog.context.getResources(), bitmap);
            // Cells are tagged with their path, so a recycled cell now showing another path is not
            // found and the late bitmap is dropped.
            View itemview = adapter.dialog.imageGrid.findViewWithTag(path);
            if (itemview != null)
                itemview.setBackgroundDrawable(d);
        }
    }

}
