/*
 * Volley ImageCache with no storage: putBitmap drops the bitmap and getBitmap always returns null.
 */
package com.galvirix.qmsdkplugin.util;

import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader.ImageCache;

public class NullImageCache implements ImageCache {

	@Override
	public Bitmap getBitmap(String url) {
		return null;
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
	}

}
