/*
 * Cache subclass that weighs each bitmap by its byte count, row bytes times height, and holds a
 * reference to an LruBitmapCache.
 */
package com.galvirix.qmsdkplugin.util;

import android.graphics.Bitmap;

class BitmapCache extends BitmapLruCache {
    final LruBitmapCache cache;

    BitmapCache(LruBitmapCache cache, int size) {
        super(size);
        this.cache = cache;
    }

    @Override
    protected int sizeOf(Object filePath, Object bitmap) {
        // Casts the untyped key and value, so a non-String key or non-Bitmap value throws
        // ClassCastException.
        return sizeOfBitmap((String) filePath, (Bitmap) bitmap);
    }

    protected int sizeOfBitmap(String filePath, Bitmap bitmap) {
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
