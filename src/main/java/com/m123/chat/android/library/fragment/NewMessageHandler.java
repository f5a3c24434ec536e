package com.m123.chat.android.library.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * Handler of {@link ChatPagerFragment} that broadcasts the new message event
 * 
 */
final class NewMessageHandler extends Handler {
	final ChatPagerFragment fragment;

	NewMessageHandler(ChatPagerFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Only what 999010 with a non-null getActivity() triggers the broadcast, and all other messages are
		// dropped.
		if (msg.what == 999010 && fragment.getActivity() != null) {
			Intent newMessageEvent = new Intent("com.m123.chat.android.library.NewMessageEvent");
			fragment.getActivity().sendBroadcast(newMessageEvent);
		}
	}
}
