/*
 * Asks the user to confirm before the profile picture is deleted. A click on the delete button
 * builds a two-button dialog through DialogFactory. The negative button uses CancelDialogListener,
 * which only cancels the dialog. The positive button uses ConfirmDeleteListener, which disables
 * the buttons, shows progress and starts DeletePictureTask.
 */
package com.m123.chat.android.library.fragment.album;

import android.content.DialogInterface;
import android.view.View;

import com.m123.chat.android.library.StringRes;
import com.m123.chat.android.library.helpers.DialogFactory;

/**
 * Listener invoked when user click on delete photo button. This listener shows a
 * dialog for confirming delete operation.
 */
final class DeletePictureClickListener implements View.OnClickListener {

    final PictureProfileDialogFragment fragment;

    DeletePictureClickListener(final PictureProfileDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View arg0) {
        final String title = this.fragment.getResources().getString(StringRes.deletePictureTitle);
        final String message = this.fragment.getResources().getString(StringRes.deletePictureMessage);
        final String negativeButtonCaption = this.fragment.getResources().getString(StringRes.deletePictureCancel);
        final String positiveButtonCaption = this.fragment.getResources().getString(StringRes.deletePictureConfirm);

        // Both listeners hold the same fragment, so the confirm path acts on the buttons and
        // progress bar of the dialog that opened this one.
        final DialogInterface.OnClickListener cancelListener = new CancelDialogListener(this.fragment);
        final DialogInterface.OnClickListener okListener = new ConfirmDeleteListener(this.fragment);

        // Display the dialog.
        DialogFactory.createTextDialogWithNegative(this.fragment.getActivity(), this.fragment.getActivity().getLayoutInflater(), title, message,
                negativeButtonCaption, cancelListener, positiveButtonCaption, okListener).show();
    }
}
