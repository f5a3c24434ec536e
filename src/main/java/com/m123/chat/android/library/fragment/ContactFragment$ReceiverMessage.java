/*
 * Reloads the contact list on each BuddyBlockedEvent broadcast, but only while no swipe or
 * long-click selection is active, because the reload replaces the listed users with fresh copies.
 */
package com.m123.chat.android.library.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ContactFragment$ReceiverMessage extends BroadcastReceiver {
	final ContactFragment fragment;

	public ContactFragment$ReceiverMessage(ContactFragment contactfragment) {
		super();
		fragment = contactfragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (fragment.touchState == ContactTouchAction.NO_ACTION && intent != null
				&& intent.getAction().equals(
				"com.m123.chat.android.library.BuddyBlockedEvent")) {
			fragment.refreshContacts();
		}
	}
}
