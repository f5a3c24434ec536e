/*
 * Completes a dating info save on the handler's thread after DatingSaveTask posts arg1 1. It
 * restores the save button and progress bar, broadcasts a dating info change event and dismisses
 * the dialog. A null message or any other arg1 leaves everything as is.
 */
package com.m123.chat.android.library.fragment.album;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

final class DatingSaveHandler extends Handler {
	final DatingInfoFragment fragment;

	DatingSaveHandler(final DatingInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg != null) {
			switch (msg.arg1) {
			// Re-enables save, hides progress, broadcasts when attached and
			// closes the dialog. Falling into default does nothing.
			case 1: {
				this.fragment.saveButton.setEnabled(true);
				this.fragment.progressBar.setVisibility(View.GONE);

				final Intent localIntent = new Intent("com.m123.chat.android.library.ChangeUserDatingInfosEvent");
				if (this.fragment.getActivity() != null) {
					this.fragment.getActivity().sendBroadcast(localIntent);
				}
				try {
					// Any exception from dismiss is swallowed, so a late reply cannot crash the
					// handler.
					this.fragment.dismiss();
				} catch (Exception localException) {

				}

			}
			default:
			}
		}
	}
}
