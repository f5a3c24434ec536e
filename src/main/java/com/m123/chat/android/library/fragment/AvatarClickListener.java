package com.m123.chat.android.library.fragment;

import android.view.View;

import com.m123.chat.android.library.activity.MenuActivity;
import com.m123.chat.android.library.fragment.album.PictureProfileDialogFragment;

/**
 * Click event listener for the avatar in the profile detail screen.
 */
final class AvatarClickListener implements View.OnClickListener {

	/** The parent profile detail fragment. */
	final ProfileDetailFragment fragment;

	/**
	 * Constructor.
	 *
	 * @param fragment parent profile detail fragment
	 */
	AvatarClickListener(ProfileDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// A user without an ID gets the logout dialog instead. The cast requires getActivity() to be a
		// MenuActivity.
		if (this.fragment.manager.hasUserId(this.fragment.user) == 
			false) {
			
			if (this.fragment.getActivity() != null) {

				((MenuActivity) this.fragment.getActivity())
				.showLogoutDialog();
			}
			
		} else {

			// Open the PictureProfileDialogFragment dialog.

			if (this.fragment.getActivity() != null) {
				android.support.v4.app.FragmentManager transaction =
						this.fragment.getActivity().getSupportFragmentManager();
				if (transaction != null) {
					// This passes 1, while the cover photo listener opens the same dialog with 2
					// under the same tag.
					PictureProfileDialogFragment newFragment = 
						PictureProfileDialogFragment.newInstance(this.fragment.manager, 1);

					newFragment.show(transaction, "fragment_picture_profile");
				}
			}
		}
	}
}
