package com.m123.chat.android.library.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Reloads the unread dialogs of MessageFragment on NewMessageEvent, unless a swipe or a selection
 * is in progress.
 */
public class MessageFragment$ReceiverMessage extends BroadcastReceiver {

	final MessageFragment fragment;

	public MessageFragment$ReceiverMessage(MessageFragment messagefragment) {
		fragment = messagefragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (fragment.action == DialogInteractionMode.NO_ACTION) {
			fragment.refreshDialogs();
		}
	}
}
