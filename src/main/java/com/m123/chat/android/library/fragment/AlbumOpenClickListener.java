/*
 * Opens the album viewer as a dialog fragment when the chat screen's user has media. The click is
 * ignored when the user's media list is null or empty.
 */
package com.m123.chat.android.library.fragment;

import android.view.View;

import com.m123.chat.android.library.bean.Content;
import com.m123.chat.android.library.fragment.album.AlbumViewerFragment;

import java.util.ArrayList;

/**
 * Listener used by {@link ChatFragment} to open the user's first media content in the album viewer
 * 
 */
final class AlbumOpenClickListener implements View.OnClickListener {
	final ChatFragment fragment;

	AlbumOpenClickListener(ChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (fragment.user.getMediaContents() != null && fragment.user.getMediaContents().size() > 0) {
			android.support.v4.app.FragmentManager albumManager = fragment.getActivity().getSupportFragmentManager();
			ArrayList<Content> files = new ArrayList<Content>();
			// Only element 0 is copied into a new one-item list, so the viewer gets a single item
			// even when the user has several.
			files.add((Content) fragment.user.getMediaContents().get(0));
			AlbumViewerFragment albumViewerFragment = AlbumViewerFragment.newInstance(files, 0);
			albumViewerFragment.show(albumManager, "fragment_album");
		}
	}
}
