/*
 * Opens the album viewer for a peer's message when its thumbnail is tapped. MessageAdapter
 * attaches one to each bound peer thumbnail, and onClick shows AlbumViewerFragment through the
 * adapter's activity.
 */
package com.m123.chat.android.library.adapter;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.m123.chat.android.library.bean.Message;
import com.m123.chat.android.library.fragment.album.AlbumViewerFragment;

import java.util.ArrayList;

final class AlbumClickListener implements View.OnClickListener {

	private final Message message;
	final MessageAdapter adapter;

	AlbumClickListener(final MessageAdapter adapter, final Message current) {
		this.adapter = adapter;
		message = current;
	}

	/**
	 * The viewer starts at item 0. The casts throw ClassCastException if the activity is not a
	 * FragmentActivity or the contents list is not an ArrayList.
	 */
	@Override
	public final void onClick(final View v) {
		final android.support.v4.app.FragmentManager fm = ((FragmentActivity) adapter.activity).getSupportFragmentManager();
		AlbumViewerFragment.newInstance(
				(ArrayList) message.getContents(), 0).show(fm,
				"fragment_album");
	}

}
