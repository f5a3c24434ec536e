/*
 * Handles messages whose arg1 is 1 by re-enabling the profile fragment's submit button, hiding its
 * save progress and showing msg.obj as a centred long toast. Other arg1 values are ignored.
 */
package com.m123.chat.android.library.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.Toast;

/** Toast handler. */
final class ToastHandler extends Handler {

	/** Parent fragment. */
	final ProfileDetailFragment fragment;

	/**
	 * Constructor.
	 * @param fragment parent profile detail fragment
	 */
	ToastHandler(ProfileDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.arg1) {
		case 1:
			this.fragment.submitButton.setEnabled(true);
			this.fragment.saveProgress.setVisibility(ProgressBar.GONE);

			// obj must be a String, as ResultCodeRunnable posts it, or this cast throws.
			String text = (String) msg.obj;
			Toast toast = Toast.makeText(this.fragment.getActivity(), text,
					Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			break;
		default:
		}
	}
}
