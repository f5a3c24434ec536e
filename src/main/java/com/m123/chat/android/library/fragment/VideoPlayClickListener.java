package com.m123.chat.android.library.fragment;

import android.net.Uri;
import android.view.View;

/**
 * Click event listener for the play button of the video content preview
 * in the content album view.
 */
final class VideoPlayClickListener implements View.OnClickListener {

	/** The parent video preview fragment. */
	final MediaFragment holder;

	/**
	 * Constructor.
	 * @param holder parent video preview fragment
	 */
	VideoPlayClickListener(MediaFragment holder) {
		this.holder = holder;
	}

	@Override
	public final void onClick(View v) {

		// Only items of type 1 react. Clicks on other types do nothing.
		if (this.holder.item.getType().intValue() == 1) {

			// This needs both a non-null getActivity() and an image loader, otherwise nothing happens.
			if (this.holder.getActivity() != null) {
				if (this.holder.imageLoader != null) {

					// Start the progress bar.
					this.holder.progressBar.setVisibility(View.VISIBLE);
					this.holder.progressBar.animate();

					// The item URL gets "&f=3gp" appended before parsing, e.g. url + "&f=3gp".
					String movieUrl = this.holder.item.getExternalUrl().concat("&f=3gp");

					// Create a video view.
					Uri videoUri = Uri.parse(movieUrl);
					this.holder.videoView.setVisibility(View.VISIBLE);
					this.holder.videoView.setVideoURI(videoUri);
					this.holder.videoView
							.setOnPreparedListener(new VideoPreparedListener(this));
				}
			}
		}
	}
}
