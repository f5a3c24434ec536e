package com.m123.chat.android.library.fragment;

import android.view.View;

import com.m123.chat.android.library.fragment.album.BodyMeasurementFragment;

/**
 * Click listener that opens the body measurement dialog of the profile
 * detail screen.
 *
 */
final class SettingsClickListener implements View.OnClickListener {

	/** Profile detail fragment. */
	final ProfileDetailFragment fragment;

	/**
	 * Constructor.
	 *
	 * @param fragment profile detail fragment
	 */
	SettingsClickListener(ProfileDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {

		// Open the body measurement dialog.
		if (this.fragment.getActivity() != null) {
			// Nothing opens when getActivity() returns null or yields no transaction.
			android.support.v4.app.FragmentManager transaction =
					this.fragment.getActivity().getSupportFragmentManager();
			if (transaction != null) {
				BodyMeasurementFragment newFragment = 
					BodyMeasurementFragment.newInstance(this.fragment.manager);
				// This uses the same "fragment_setting" tag as the dating info dialog.
				newFragment.show(transaction,
						"fragment_setting");
			}
		}
	}
}
