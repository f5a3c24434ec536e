package com.m123.chat.android.library.fragment.album;

import android.app.AlertDialog;
import android.view.View;

import com.m123.chat.android.library.StringRes;
import com.m123.chat.android.library.helpers.DialogFactory;

/**
 * This listener only builds and shows the confirmation dialog. Deletion starts from the dialog's
 * confirm button.
 */
final class DeleteContentClickListener implements View.OnClickListener {
	
	// The parent fragment
	final AlbumContentFragment fragment;
	
	/**
	 * Initializes the listener.
	 * @param fragment Parent fragment.
	 */
	DeleteContentClickListener(AlbumContentFragment fragment) {
		this.fragment = fragment;
	}
	
	/**
	 * Asks for a confirmation before deleting the current album content 
	 * when the 'Delete' button is clicked.
	 */
	@Override
	public void onClick(View button) {
		// Display a confirmation popup when the delete button is clicked
		String title = this.fragment.getResources().getString(
				StringRes.albumContentDeleteLabel);
		// Type 0 gets the picture confirmation text. Any other type gets the video text.
		String message = (this.fragment.albumContent.getType().intValue() == 0
				? this.fragment.getResources().getString(
						StringRes.albumPictureDeleteConfirmation)
				: this.fragment.getResources().getString(
						StringRes.albumVideoDeleteConfirmation));
		String cancelButtonText = this.fragment.getResources().getString(
				StringRes.cancelLabel);
		String confirmButtonText = this.fragment.getResources().getString(
				StringRes.confirmLabel);
		// Cancel only closes the dialog. Confirm hands off to ConfirmDeleteClickListener, which
		// starts the request.
		AlertDialog dialog = DialogFactory.createTextDialogWithNegative(
				this.fragment.getActivity(), 
				this.fragment.getActivity().getLayoutInflater(), 
				title, 
				message, 
				cancelButtonText,
				new CancelDialogClickListener(this.fragment),
				confirmButtonText,
				new ConfirmDeleteClickListener(this.fragment));
		dialog.show();
	}
}
