/*
 * Switches the chat fragment and its parent pager to profile mode when the profile tab is clicked,
 * then shows the profile ad section and tracks the screen. The click is ignored if the profile is
 * already displayed (compared case-insensitively) or the loading indicator is visible.
 */
package com.m123.chat.android.library.fragment;

import android.view.View;

import com.m123.chat.android.library.activity.MenuActivity;

/**
 * Listener used by {@link ChatFragment} to handle clicks on the profile tab button
 * 
 */
final class ProfileTabClickListener implements View.OnClickListener {
	final ChatFragment fragment;

	ProfileTabClickListener(ChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (!fragment.displayMode.equalsIgnoreCase("PROFILE") && fragment.progressLoading.getVisibility() != View.VISIBLE) {
			fragment.setDisplayMode("PROFILE");
			if (fragment.getParentFragment() != null) {
				ChatPagerFragment parentfragment = (ChatPagerFragment) fragment.getParentFragment();
				if (parentfragment != null) {
					parentfragment.setMode( "PROFILE" );
					((MenuActivity) fragment.getActivity()).showAdForSection("PROFILE");
					((MenuActivity) fragment.getActivity()).trackScreen(null, "PROFILE");
				}
			}
		}
	}
}
