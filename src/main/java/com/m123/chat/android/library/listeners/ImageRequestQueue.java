package com.m123.chat.android.library.listeners;

import android.widget.ImageView;

import java.util.Stack;

/**
 * Pending requests for downloading and displaying images
 */
public final class ImageRequestQueue {

	final ImageCache owner;

	/**
	 * Used as a LIFO stack. ImageCache and ImageDownloader synchronize on it around push, pop,
	 * wait and notify.
	 */
	protected Stack pendingRequests = null;

	protected ImageRequestQueue(ImageCache owner) {
		this.owner = owner;
		this.pendingRequests = new Stack();
	}

	/**
	 * Removes the requests for this view from the pending requests queue.
	 */
	public final void cancelRequests(ImageView imageView) {

		// Views are compared with equals, and every pending request for the view is removed, not
		// just the first.
		if ((this.pendingRequests != null) && (this.pendingRequests.size() > 0)) {

			ImageRequest imageRequest = null;

			int i = 0;
			while (i < this.pendingRequests.size()) {

				if ((this.pendingRequests.size() > 0) && (i < this.pendingRequests.size())) {
					imageRequest = (ImageRequest) this.pendingRequests.get(i);
					if (imageRequest.view.equals(imageView)) {
						// Index stays the same after a removal
						try {
							this.pendingRequests.remove(i);
							continue;
						} catch (ArrayIndexOutOfBoundsException e) {
							continue;
						}
					}
				}

				i++;
			}

		}

	}
}
