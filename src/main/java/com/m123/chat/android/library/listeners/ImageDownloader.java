/*
 * Runs a background loop that waits on the shared pending-request stack, pops the newest request,
 * loads its bitmap through the owning cache, and posts a DisplayImageTask to the view's activity
 * UI thread only if the view's tag still equals the URL. ImageCache.displayImage pushes and
 * notifies; shutdown clears the flag and wakes the wait so the loop ends.
 */
package com.m123.chat.android.library.listeners;

import android.app.Activity;
import android.graphics.Bitmap;

public final class ImageDownloader extends Thread {

	final ImageCache owner;

	private boolean running = false;

	protected ImageDownloader(ImageCache owner) {
		this.owner = owner;
	}

	public final void shutdown() {
		this.running = false;
		synchronized (this.owner.requestQueue.pendingRequests) {
			this.owner.requestQueue.pendingRequests.notify();
		}
	}

	@Override
	public final void run() {

		setName("images-downloader");

		this.running = true;

		try {

			while (this.running) {

				synchronized (this.owner.requestQueue.pendingRequests) {
					// Waiting in a loop guards against spurious wakeups; leaving with an empty
					// stack means shutdown was requested.
					while (this.owner.requestQueue.pendingRequests.size() == 0 && this.running) {
						this.owner.requestQueue.pendingRequests.wait();
					}
				}

				// Stop requested
				if (this.owner.requestQueue.pendingRequests.size() == 0) {
					break;
				}

				ImageRequest imageRequest = null;

				synchronized (this.owner.requestQueue.pendingRequests) {
					// Popping takes the newest request, so the most recently requested view loads
					// first.
					imageRequest = (ImageRequest) this.owner.requestQueue.pendingRequests.pop();
				}

				// Load the bitmap
				Bitmap image = this.owner.downloadBitmap(imageRequest.url, imageRequest.reqWidth);

				// If request has not been canceled
				if (((String) imageRequest.view.getTag()).equals(imageRequest.url)) {

					// Insert bitmap in UI
					DisplayImageTask displayImageRunnable = new DisplayImageTask(this.owner, image, imageRequest.view,
							imageRequest.placeholderType);

					// Run on the UI thread
					((Activity) imageRequest.view.getContext()).runOnUiThread(displayImageRunnable);

				}

				if (Thread.interrupted())
					break;

			}

		} catch (InterruptedException e) {
		}

	}

}
