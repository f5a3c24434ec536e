package com.m123.chat.android.library.fragment;

import android.view.View;
import android.widget.Toast;

import com.m123.chat.android.library.StringRes;
import com.m123.chat.android.library.activity.MenuActivity;

/**
 * Click listener for the edit text field.
 */
final class EditDisabledClickListener implements View.OnClickListener {

	/** Parent profile detail fragment. */
	final ProfileDetailFragment fragment;

	/**
	 * Constructor.
	 *
	 * @param fragment profile detail fragment
	 */
	EditDisabledClickListener(ProfileDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {

		// A user without an ID gets the logout dialog. Others only see a hint toast, and the field
		// is not made editable here.
		if (this.fragment.manager.hasUserId(this.fragment.user) == 
			false) {
			
			if (this.fragment.getActivity() != null) {

				((MenuActivity) this.fragment.getActivity())
				.showLogoutDialog();
			}
			
		} else {

			// Open a toast hint.
			Toast.makeText(this.fragment.getActivity(),
					this.fragment.getResources().getString(StringRes.profile_edit_hint), 
					Toast.LENGTH_SHORT).show();
		}
	}
}
