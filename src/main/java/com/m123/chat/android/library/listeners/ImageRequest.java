/*
 * Holds one queued image load: URL, target view and reqWidth; the constructor sets placeholderType
 * -1, which DisplayImageTask maps to the loading placeholder.
 */
package com.m123.chat.android.library.listeners;

import android.widget.ImageView;

/**
 * Image Request
 */
final class ImageRequest {
	final ImageCache owner;

	public String url;
	public ImageView view;
	public int reqWidth = 0;
	public int placeholderType = 0;

	public ImageRequest(ImageCache owner, String url, ImageView view, int reqWidth) {
		this.owner = owner;
		this.url = url;
		this.view = view;
		this.reqWidth = reqWidth;
		this.placeholderType = -1;
	}
}
