package com.galvirix.qmsdkplugin.util;

import android.util.LruCache;

/**
 * The LRU cache that the bitmap caches extend; subclasses weigh entries by sizeOf.
 */
public class BitmapLruCache<K, V> extends LruCache<K, V> {

	public BitmapLruCache(int maxSize) {
		super(maxSize);
	}
}
