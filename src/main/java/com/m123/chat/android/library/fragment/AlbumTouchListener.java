package com.m123.chat.android.library.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.m123.chat.android.library.bean.Content;
import com.m123.chat.android.library.fragment.album.AlbumContentFragment;
import com.m123.chat.android.library.fragment.album.AlbumViewerFragment;

import java.util.ArrayList;

/**
 * Touch event listener for images in the profile detail grid.
 */
final class AlbumTouchListener implements View.OnTouchListener {

	/** Contents in the album. */
	private final ArrayList contents;

	/** Size of the thumbnail image. */
	private final int thumbSize;

	/** Type media. */
	private final int mediaType;

	/** Reference to the image widget. */
	private final ImageView thumbView;

	/** Initial index to start with. */
	private final int startIndex;

	/** The parent profile detail fragment. */
	final ProfileDetailFragment fragment;

	/**
	 * Constructor.
	 *
	 * @param fragment parent profile detail fragment
	 * @param contents content records
	 * @param thumbSize thumbnail size
	 * @param mediaType media type
	 * @param thumbView reference to the image view
	 * @param startIndex initial content index to start with
	 */
	AlbumTouchListener(ProfileDetailFragment fragment, ArrayList contents,
			int thumbSize, int mediaType, ImageView thumbView, int startIndex) {
		this.fragment = fragment;
		this.contents = contents;
		this.thumbSize = thumbSize;
		this.mediaType = mediaType;
		this.thumbView = thumbView;
		this.startIndex = startIndex;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// ACTION_DOWN only records the press time on the parent fragment. The matching ACTION_UP
		// measures the elapsed time against it.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			fragment.timestamp = System.currentTimeMillis();
		} else {

			if (event.getAction() == MotionEvent.ACTION_UP) {

				// A press longer than defaultTimeout milliseconds opens the content album, and a
				// shorter one opens the viewer. Other actions, such as moves, fall through to
				// return true.
				if (System.currentTimeMillis() - fragment.timestamp 
						> fragment.defaultTimeout) {

					// Long press: open the content album.
					int targetIndex = 0;

					// match by thumb widget tag in the case it moved in list
					for (int i = 0; i < this.contents.size(); i ++) {

						// This must be built exactly like the thumb view's tag, e.g. url +
						// "&w=120&h=120", because the match is only a case-insensitive string
						// compare. If no entry matches, targetIndex stays 0.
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

					if (this.fragment.getActivity() != null) {
						android.support.v4.app.FragmentManager transaction =
								this.fragment.getActivity().getSupportFragmentManager();
						if (transaction != null) {
							AlbumContentFragment newFragment = 
								AlbumContentFragment.newInstance(fragment.manager, 
										(Content) this.contents.get(targetIndex), startIndex);
							if (newFragment != null) {
								newFragment.show(transaction, "fragment_contentalbum");
							}

							// The long-press path returns false, so the UP event is not consumed
							// there, unlike the short-press path.
							return false;
						}
					}

					return false;

				} else {

					int targetIndex = 0;

					for (int i = 0; i < this.contents.size(); i ++) {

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
		}

		// Every event is consumed except a long-press UP, so this view keeps receiving the rest of
		// the gesture.
		return true;
	}


}
