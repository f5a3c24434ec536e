package com.m123.chat.android.library.fragment;

import android.view.View;
import android.widget.ImageView;

import com.m123.chat.android.library.bean.Content;
import com.m123.chat.android.library.fragment.album.AlbumViewerFragment;

import java.util.ArrayList;

/**
 * Click event listener for images in the profile detail grid.
 */
final class AlbumClickListener implements View.OnClickListener {

	/** Contents in the album. */
	private final ArrayList contents;

	/** Thumbnail size. */
	private final int thumbSize;

	/** Reference to the image widget. */
	private final ImageView thumbView;

	/** The profile detail fragment. */
	final ProfileDetailFragment fragment;

	/**
	 * Constructor.
	 *
	 * @param fragment profile detail fragment
	 * @param contents contents
	 * @param thumbSize thumbnail size
	 * @param thumbView reference to the image view
	 */
	AlbumClickListener(ProfileDetailFragment fragment,
			ArrayList contents, int thumbSize, ImageView thumbView) {
		this.fragment = fragment;
		this.contents = contents;
		this.thumbSize = thumbSize;
		this.thumbView = thumbView;
	}

	@Override
	public final void onClick(View v) {
		// This stays 0 when no thumbnail URL matches the view tag, so the viewer then opens on the
		// first item.
		int targetIndex = 0;

		// match by tag on thumb widget
		for (int i = 0; i < this.contents.size(); i ++) {

			// Here the suffix depends on each content's own type, not on one fixed media type as
			// in the touch listener.
			int mediaType = ((Content) this.contents.get(i)).getType();

			String thumbURL = 
				((Content) this.contents.get(i)).getExternalUrl()
					.concat("&w=" + thumbSize
							+ "&h=" + thumbSize);

			if (mediaType == 1) {
				thumbURL = thumbURL.concat("&f=jpg&masterVideo=True");
			}

			if (thumbURL.equalsIgnoreCase((String) thumbView.getTag())) {
				targetIndex = i;
				break;
			}
		}

		// Nothing opens when getActivity() returns null or yields no transaction.
		if (this.fragment.getActivity() != null) {
			android.support.v4.app.FragmentManager transaction =
					this.fragment.getActivity().getSupportFragmentManager();
			if (transaction != null) {
				AlbumViewerFragment newFragment = 
					AlbumViewerFragment.newInstance(this.contents, targetIndex);
				if (newFragment != null) {
					newFragment.show(transaction, "fragment_album");
				}

			}
		}
	}

}
