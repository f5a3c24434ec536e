package com.m123.chat.android.library.fragment;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.m123.chat.android.library.bean.Dialog;

import java.util.HashMap;

/**
 * Defines the pager adapter used in the chat pager fragment to handle
 * the replacement of a series of chat fragment, one for each dialog.
 */
public final class DialogPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
	
	final ChatPagerFragment owner;
	
	/**
	 * Fragments are kept by position so that getFragment can reach them. Entries are dropped in
	 * destroyItem(container, position, object).
	 */
	private HashMap<Integer, Fragment> fragmentsByPosition;

	public DialogPagerAdapter(ChatPagerFragment fragment,
			android.support.v4.app.FragmentManager supportFragmentManager) {
		super(supportFragmentManager);
		fragmentsByPosition = new HashMap<Integer, Fragment>();
		this.owner = fragment;
	}

	@Override
	public final Fragment getItem(final int position) {
		// The mode is recomputed on every fragment creation and stored back on owner.
		owner.mode = ChatPagerFragment.resolveDisplayMode(owner, owner.mode, owner.currentIndex);
		ChatFragment frag = ChatFragment.newInstance(owner.manager, (Dialog) owner.dialogs.get(position),
				position, owner.currentIndex, owner.rootFragment, owner.autoScroll, owner.mode);
		// autoScroll is passed only until the fragment at currentIndex is created, and is then
		// cleared for later ones.
		if (position == owner.currentIndex) {
			owner.autoScroll = false;
		}
		fragmentsByPosition.put(position, frag);
		return frag;
	}

	@Override
	public final void destroyItem(final ViewGroup container, final int position,
			Object object) {
		super.destroyItem(container, position, object);
		fragmentsByPosition.remove(Integer.valueOf(position));
	}

	public final Fragment getFragment(int position) {
		return fragmentsByPosition.get(Integer.valueOf(position));
	}

	@Override
	public final int getCount() {
		// dialogs must not be null whenever the count is requested.
		return owner.dialogs.size();
	}

	@Override
	public final int getItemPosition(Object object) {
		// POSITION_NONE
		return -2;
	}
}
