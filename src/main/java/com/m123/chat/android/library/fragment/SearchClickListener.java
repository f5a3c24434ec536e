package com.m123.chat.android.library.fragment;

import android.view.View;

import com.m123.chat.android.library.helpers.KeyboardUtils;

/**
 * Click listener for submitting the description.
 */
final class SearchClickListener implements View.OnClickListener {

	/** Parent fragment. */
	final ProfileDetailFragment fragment;

	/**
	 * Constructor.
	 * @param fragment parent profile detail fragment
	 */
	SearchClickListener(ProfileDetailFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The keyboard is hidden on every click, even when the text is empty and nothing is submitted.
	 */
	@Override
	public final void onClick(View v) {
		// Close the virtual keyboard.
		KeyboardUtils.hideKeyboard(this.fragment.getActivity(),
				this.fragment.descriptionEdit);

		// Only a non-empty description reaches submitDescription.
		if ((this.fragment.descriptionEdit.getText() != null)
			&& (this.fragment.descriptionEdit.getText().toString() 
				!= null)
			&& (this.fragment.descriptionEdit.getText().toString()
					.length() > 0)) {

			// Store description.
			ProfileDetailFragment.submitDescription(this.fragment);
		}
	}
}
