package com.m123.chat.android.library.fragment;

import android.view.View;

import com.m123.chat.android.library.fragment.album.DatingInfoFragment;

/**
 * Click listener that opens the dating info dialog of the profile
 * detail screen.
 *
 */
final class ProfileSettingsClickListener implements View.OnClickListener {

	/** Profile detail fragment. */
	final ProfileDetailFragment fragment;

	/**
	 * Constructor.
	 *
	 * @param fragment fragment parameter
	 */
	ProfileSettingsClickListener(ProfileDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {

		// Open the dating info dialog.
		if (this.fragment.getActivity() != null) {
			// Nothing opens when getActivity() returns null or yields no transaction.
			android.support.v4.app.FragmentManager transaction =
					this.fragment.getActivity().getSupportFragmentManager();
			if (transaction != null) {
				DatingInfoFragment newFragment = 
					DatingInfoFragment.newInstance(this.fragment.manager);
				// This uses the same "fragment_setting" tag as the body measurement dialog.
				newFragment.show(transaction,
						"fragment_setting");
			}
		}
	}
}
