/*
 * Keeps one image grid cell's thumbnail and video badge views for reuse by ImageAdapter.
 */
package com.m123.chat.android.library.adapter;

import android.widget.ImageView;

final class ImageViewHolder {
	ImageViewHolder(ImageAdapter imageadapter) {
		adapter = imageadapter;
	}

	final ImageAdapter adapter;
	ImageView thumbnail;
	ImageView videoBadge;
}
