package com.m123.chat.android.library.listeners;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

final class ModerationBitmapCache extends LruCache {

	/**
	 * ImageCache.getInstance passes a kilobyte count here: one eighth of the VM maximum.
	 */
	ModerationBitmapCache(int maxByte) {
		super(maxByte);
	}

	@Override
	protected final int sizeOf(Object key, Object value) {

		// The cache size will be measured in kilobytes rather than
		// number of items.
		return ((Bitmap) value).getByteCount() / 1024;

	}
}
