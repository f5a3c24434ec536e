/*
 * Saves the text from descriptionEdit through manager.updateProfileText and turns the returned
 * code into a message. A non-empty message is posted to the fragment's handler with arg1 set to 1.
 * ToastHandler handles that by re-enabling the submit button, hiding the save progress and showing
 * the toast.
 */
package com.m123.chat.android.library.fragment;

import android.os.Message;
import android.text.TextUtils;

import com.m123.chat.android.library.StringRes;

/**
 * Result code runnable.
 */
final class ResultCodeRunnable implements Runnable {

	/** Parent fragment. */
	final ProfileDetailFragment fragment;

	/**
	 * Constructor.
	 * @param fragment parent profile detail fragment
	 */
	ResultCodeRunnable(ProfileDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		try {

			int resultCode = this.fragment.manager.
					updateProfileText(this.fragment.descriptionEdit
							.getText().toString());

			String msg = "";

			switch (resultCode) {
			case 0:

				if (this.fragment.manager.hasUserId(this.fragment.manager.getCurrentUser())) {
					msg = this.fragment.getResources().getString(StringRes.profile_text_saved_with_id);
				} else {
					msg = this.fragment.getResources().getString(StringRes.profile_text_saved_without_id);
				}

				break;
			// Codes 1001 and 3001 call ensureLogin and leave msg empty, so no message is posted.
			case 1001:
				// fall through
			case 3001:

				this.fragment.manager.ensureLogin(this.fragment.getActivity(),
						this.fragment.imageLoader);
				break;
			case 2017:

				msg = this.fragment.getResources().getString(StringRes.profile_text_invalid);
				break;
			// Any other nonzero code, for example 500, gets the generic error text.
			default:
				msg = this.fragment.getResources().getString(StringRes.profile_text_error);
				break;
			}

			if (!TextUtils.isEmpty(msg)) {
				// Display a toast.
				Message m = new Message();
				m.arg1 = 1;
				m.obj = msg;
				if (this.fragment.getHandler() != null) {
					this.fragment.getHandler().sendMessage(m);
				}

			}

		} catch (Exception e) {
			// Any exception is only printed, and no message is posted then.
			e.printStackTrace();
		}
	}
}
