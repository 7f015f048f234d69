/*
 * Keeps bitmaps in access order and moves the least recently used one into the ad view's
 * soft-reference cache once more than ten are held.
 */
package com.beldelin.platform.android;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

final class BitmapCache extends LinkedHashMap<String, Bitmap> {

	private static final long serialVersionUID = 3833863979646942588L;

	/**
	 * The arguments are ignored; capacity 5, load factor 0.75 and access order are fixed.
	 */
	BitmapCache(BeldelinAdView beldelinAdView, int initialCapacity, float loadFactor, boolean accessOrder) {
		super(5, 0.75f, true);
	}

	// Evicted bitmaps move to the ad view's soft-reference cache
	@Override
	protected final boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
		if (size() > 10) {
			BeldelinAdView.softBitmapCache.put(eldest.getKey(), new SoftReference<Bitmap>(eldest.getValue()));
			return true;
		} else {
			return false;
		}
	}
}
