package com.m123.chat.android.library.listeners;

import android.graphics.Bitmap;
import android.support.v4.c.f;

final class StandardBitmapCache extends f {

	/**
	 * ImageCache.getInstance passes a kilobyte count here: one tenth of the VM maximum.
	 */
	StandardBitmapCache(int maxByte) {
		super(maxByte);
	}

	@Override
	protected final int c(Object value) {

		// The cache size will be measured in kilobytes rather than
		// number of items.
		return ((Bitmap) value).getByteCount() / 1024;

	}
}
