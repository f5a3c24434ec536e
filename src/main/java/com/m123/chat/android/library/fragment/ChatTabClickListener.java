/*
 * Switches the chat fragment to chat mode when the chat tab is clicked. The click is ignored if
 * chat is already shown (compared case-insensitively) or the loading indicator is visible. The
 * parent pager's mode, the ad section and the screen tracking change only when a parent fragment
 * exists.
 */
package com.m123.chat.android.library.fragment;

import android.view.View;

import com.m123.chat.android.library.activity.MenuActivity;

/**
 * Listener used by {@link ChatFragment} to handle clicks on the chat tab button
 * 
 */
final class ChatTabClickListener implements View.OnClickListener {
	final ChatFragment fragment;

	ChatTabClickListener(ChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (!fragment.displayMode.equalsIgnoreCase("CHAT") && fragment.progressLoading.getVisibility() != View.VISIBLE) {
			fragment.setDisplayMode("CHAT");
			if (fragment.getParentFragment()!= null) {
				ChatPagerFragment parentfragment = (ChatPagerFragment) fragment.getParentFragment();
				if (parentfragment != null) {
					parentfragment.setMode( "CHAT" );
					((MenuActivity) fragment.getActivity()).showAdForSection("CHAT");
					((MenuActivity) fragment.getActivity()).trackScreen(null, "CHAT");
				}
			}
		}
	}
}
