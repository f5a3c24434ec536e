/*
 * Toggles the displayed user's block state and posts the result to the fragment's update handler,
 * with arg1 1 and the new block drawable in arg2. Unblocking removes the favorite entry. Blocking
 * first drops a buddy entry that has a user id, then adds the favorite and broadcasts the
 * buddy-blocked event. Any exception is only printed, so no message is posted.
 */
package com.m123.chat.android.library.fragment;

import android.content.Intent;
import android.os.Message;

import com.m123.chat.android.library.business.Manager;
import com.m123.chat.android.library.DrawableRes;

/**
 * Task used by {@link ChatFragment} to unblock or block the displayed user
 * 
 */
final class UnblockUserTask implements Runnable {
	final ChatFragment fragment;

	UnblockUserTask(ChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		try {
			// This default covers the unblock path, and only the block branch changes it to
			// btn_block_on.
			int success = DrawableRes.btn_block_off;
			if (fragment.user.isBlocked()) {
				// remove from blocked
				((ChatPagerFragment) fragment.getParentFragment()).setReloadNeeded(true);
				fragment.manager.removeFavorite(fragment.user, fragment.messageHandler, 999011);
			} else {
				if (fragment.user.isBuddy() && Manager.hasUserId(fragment.user)) {
					// remove from contact
					((ChatPagerFragment) fragment.getParentFragment()).setReloadNeeded(true);
					fragment.manager.removeContact(fragment.user, fragment.messageHandler, 999011);
				}

				// add to blocked
				fragment.manager.addFavorite(fragment.user);
				Intent blockEvent = new Intent("com.m123.chat.android.library.BuddyBlockedEvent");
				fragment.getActivity().sendBroadcast(blockEvent);
				success = DrawableRes.btn_block_on;
			}

			Message message = new Message();
			message.arg1 = 1;
			message.arg2 = success;
			fragment.getUpdateHandler().sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
