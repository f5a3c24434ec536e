/*
 * Reacts to messages whose what is 999011 or 999012: it refreshes the pager's user menu for the
 * User carried in msg.obj and broadcasts the buddy-blocked event.
 */
package com.m123.chat.android.library.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.m123.chat.android.library.bean.User;

/**
 * Handler of {@link ChatPagerFragment} that updates the dialog and broadcasts the buddy blocked event
 * 
 */
final class BlockedEventHandler2 extends Handler {
	final ChatPagerFragment fragment;

	BlockedEventHandler2(ChatPagerFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 999011 || msg.what == 999012) {
			// msg.obj must be a User, or this cast throws.
			User user = (User) msg.obj;
			ChatPagerFragment.updateUserMenu(fragment, user);
			Intent buddyListChangeEvent = new Intent("com.m123.chat.android.library.BuddyBlockedEvent");
			fragment.getActivity().sendBroadcast(buddyListChangeEvent);
		}
	}
}
