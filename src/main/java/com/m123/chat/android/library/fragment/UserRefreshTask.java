package com.m123.chat.android.library.fragment;

import android.os.Message;

/**
 * Task used by {@link ChatFragment} to refresh the displayed user and then update the action buttons
 * 
 */
final class UserRefreshTask implements Runnable {
	final ChatFragment fragment;

	UserRefreshTask(ChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		try {
			fragment.user = fragment.manager.fetchUserDetails(fragment.user);
			Message message = new Message();
			// arg1 3 makes ChatFragmentHandler redraw the buddy and block buttons from the fetched
			// user. On an exception nothing is sent.
			message.arg1 = 3;
			fragment.getUpdateHandler().sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
