package com.m123.chat.android.library.fragment;

import android.content.Intent;
import android.os.Message;

import com.m123.chat.android.library.DrawableRes;

/**
 * Task used by {@link ChatFragment} to add the displayed user to the buddies or remove him from them
 * 
 */
final class BlockUserTask implements Runnable {
	final ChatFragment fragment;

	BlockUserTask(ChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		try {
			// This defaults to buddy-off, and only the add path switches it to buddy-on.
			// ChatFragmentHandler picks its toast text from this value.
			int success = DrawableRes.btn_buddy_off;
			if (fragment.user.isBuddy()) {
				// remove from contact
				((ChatPagerFragment) fragment.getParentFragment()).setReloadNeeded(true);
				fragment.manager.removeContact(fragment.user, fragment.messageHandler, 999011);
			} else {
				// A blocked user is removed from favorites first, so adding as a contact also
				// clears the block.
				if (fragment.user.isBlocked()) {
					// remove from blocked
					((ChatPagerFragment) fragment.getParentFragment()).setReloadNeeded(true);
					fragment.manager.removeFavorite(fragment.user, fragment.messageHandler, 999011);
				}

				// add to contact
				fragment.manager.addContact(fragment.user);
				Intent blockEvent = new Intent("com.m123.chat.android.library.BuddyBlockedEvent");
				fragment.getActivity().sendBroadcast(blockEvent);
				success = DrawableRes.btn_buddy_on;
			}

			Message message = new Message();
			// arg1 0 routes to the buddy-status case, and arg2 carries the drawable id.
			message.arg1 = 0;
			message.arg2 = success;
			fragment.getUpdateHandler().sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
