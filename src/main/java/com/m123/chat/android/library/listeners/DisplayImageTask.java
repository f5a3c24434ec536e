package com.m123.chat.android.library.listeners;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.m123.chat.android.library.DrawableRes;

/**
 * Shows a loaded bitmap, or a fallback image, in an ImageView
 */
public final class DisplayImageTask implements Runnable {

	final ImageCache owner;

	private Bitmap bitmap = null;
	private ImageView view = null;
	private int placeholderType = 0;

	public DisplayImageTask(ImageCache owner, Bitmap bitmap, ImageView view, int placeholderType) {
		this.owner = owner;
		this.bitmap = bitmap;
		this.view = view;
		this.placeholderType = placeholderType;
	}

	/**
	 * Must run on the UI thread. ImageDownloader posts it through runOnUiThread.
	 */
	@Override
	public final void run() {

		if (this.bitmap != null) {

			this.view.setImageBitmap(this.bitmap);

		} else {

			// A null bitmap means the load failed. ImageRequest sets placeholderType to -1, which
			// falls through to the loading placeholder.
			if (this.placeholderType == 1 || this.placeholderType == 2) {
				// in case of an error, display fail image
				view.setImageResource(DrawableRes.failImageAlternate);
			} else if (this.placeholderType == 0) {
				// in case of an error, display fail image
				view.setImageResource(DrawableRes.failImage);
			} else {
				// in case of an error, display placeholder image
				view.setImageResource(DrawableRes.loadingPlaceholder);
			}

		}

	}
}
