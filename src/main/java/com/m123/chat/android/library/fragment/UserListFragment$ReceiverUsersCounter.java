/*
 * Recomputes the owning UserListFragment's title on each received broadcast; that fragment
 * registers it in onResume and unregisters it in onPause.
 */
package com.m123.chat.android.library.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UserListFragment$ReceiverUsersCounter extends BroadcastReceiver {
	
	final UserListFragment fragment;

	public UserListFragment$ReceiverUsersCounter(UserListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The intent's contents are ignored; updateTitle returns without change while the fragment
		// has no activity.
		fragment.updateTitle();
	}
}
