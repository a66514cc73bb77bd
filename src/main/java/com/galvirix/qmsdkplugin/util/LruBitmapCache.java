/*
 * Backs Volley's ImageCache with a BitmapLruCache, storing and fetching bitmaps keyed by URL.
 */
package com.galvirix.qmsdkplugin.util;

import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader.ImageCache;

public class LruBitmapCache implements ImageCache {
	
	private BitmapLruCache<String, Bitmap> cache;
	
	public LruBitmapCache() {
		// Passes this adapter and 10 * 1024 * 1024 = 10485760 as the BitmapCache limit.
		cache = new BitmapCache(this, 10 * 1024 * 1024);
	}

	@Override
	public Bitmap getBitmap(String url) {
		return cache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}
}
