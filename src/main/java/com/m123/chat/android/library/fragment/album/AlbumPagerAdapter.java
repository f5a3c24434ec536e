/*
 * Feeds the album ViewPager one MediaFragment per entry of the owning AlbumViewerFragment's
 * albumContents, reading that list on every call rather than copying it.
 */
package com.m123.chat.android.library.fragment.album;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentManager;

import com.m123.chat.android.library.bean.Content;
import com.m123.chat.android.library.fragment.MediaFragment;

public final class AlbumPagerAdapter extends FragmentStatePagerAdapter {
	
	// The parent fragment
	final AlbumViewerFragment fragment;

	public AlbumPagerAdapter(AlbumViewerFragment fragment, FragmentManager fm) {
		super(fm);
		this.fragment = fragment;
	}

	/**
	 * The pager only asks for positions 0 to getCount() - 1, so the index stays inside the list.
	 */
	@Override
	public Fragment getItem(int position) {
		// Displays the proper content depend on the position on the page
		return MediaFragment.newInstance(
				(Content)this.fragment.albumContents.get(position));
	}

	@Override
	public int getCount() {
		// A null list gives an empty pager instead of an exception.
		if (this.fragment.albumContents != null) {
			return this.fragment.albumContents.size();
		} else {
			return 0;
		}
	}
}
