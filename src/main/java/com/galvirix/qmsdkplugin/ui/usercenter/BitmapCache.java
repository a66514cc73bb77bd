/*
 * Cache of picker thumbnails that weighs each bitmap by its pixel memory in kilobytes.
 */
package com.galvirix.qmsdkplugin.ui.usercenter;

import android.graphics.Bitmap;

import com.galvirix.qmsdkplugin.util.BitmapLruCache;

class BitmapCache extends BitmapLruCache {
    final BitmapLoader owner;

    BitmapCache(BitmapLoader bitmapLoader, int maxSize) {
        super(maxSize);
        owner = bitmapLoader;
    }

    @Override
    protected int sizeOf(Object path, Object bitmap) {
        return this.bitmapSizeKb((String) path, (Bitmap) bitmap);
    }

    protected int bitmapSizeKb(String path, Bitmap bitmap) {
        // Example: a 200x200 ARGB_8888 bitmap has 800 row bytes, so 800 * 200 / 1024 = 156; any
        // bitmap under 1 KB counts as 0.
        return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
    }
}
