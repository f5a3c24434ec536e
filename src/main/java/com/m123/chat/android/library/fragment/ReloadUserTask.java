package com.m123.chat.android.library.fragment;

import android.os.Message;

/**
 * Task used by {@link ChatFragment} to reload the displayed user details
 * 
 */
final class ReloadUserTask implements Runnable {
	final ChatFragment fragment;

	ReloadUserTask(ChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		try {
			fragment.user = fragment.manager.fetchUserDetails(fragment.user);
			Message message = new Message();
			// arg1 2 makes the handler hide the indicator and call updateProfileDetail. On an exception
			// nothing is sent.
			message.arg1 = 2;
			fragment.getUpdateHandler().sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
