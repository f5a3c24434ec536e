/*
 * Refreshes the dialog list on every broadcast it gets, without checking the action, but only
 * while no swipe or selection is active.
 */
package com.m123.chat.android.library.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DialogFragment$ReceiverMessage extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (fragment.touchState == ItemActionState.NO_ACTION) {
			DialogFragment.refreshDialogs(fragment);
		}
	}

	final DialogFragment fragment;

	public DialogFragment$ReceiverMessage(DialogFragment dialogfragment) {
		super();
		fragment = dialogfragment;
	}
}
