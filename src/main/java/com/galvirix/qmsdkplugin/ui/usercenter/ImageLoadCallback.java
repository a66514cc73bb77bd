/*
 * Places a bitmap that finished loading into the grid cell whose thumbnail tag equals the loaded
 * path; a null bitmap is ignored.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

class ImageLoadCallback implements BitmapCallback {
    final ImageGridAdapter adapter;

    ImageLoadCallback(ImageGridAdapter imageGridAdapter) {
        this.adapter = imageGridAdapter;
    }

    @Override
    public void onImageLoaded(Bitmap bitmap, String url, Object... params) {
        if (bitmap != null) {
            BitmapDrawable drawable = new BitmapDrawable(
                    this.adapter.dialog.context.getResources(), bitmap);
            // If the cell has been recycled to another path, no view carries this tag any more and
            // the bitmap is dropped, so a late load never lands on the wrong cell.
            View targetView = this.adapter.dialog.gridView.findViewWithTag(url);
            if (targetView != null) {
                targetView.setBackgroundDrawable(drawable);
            }
        }
    }

}
