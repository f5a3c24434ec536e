package com.m123.chat.android.library.fragment.album;

import android.content.DialogInterface;
import android.view.View;

/**
 * Listener invoked when user click on OK button on delete dialog.
 */
final class ConfirmDeleteListener implements DialogInterface.OnClickListener {

    final PictureProfileDialogFragment fragment;

    ConfirmDeleteListener(final PictureProfileDialogFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Buttons are disabled before the thread starts, so a second delete cannot be queued.
     * PictureUploadHandler re-enables them on arg1 1 or 4.
     */
    @Override
    public final void onClick(final DialogInterface dialog, final int id) {
        // Disable buttons
        this.fragment.galleryButton.setEnabled(false);
        this.fragment.cameraButton.setEnabled(false);
        this.fragment.deleteButton.setEnabled(false);
        // Show progress bar.
        this.fragment.progressBar.setVisibility(View.VISIBLE);
        this.fragment.progressBar.animate();
        // Start async thread to delete user photo.
        new Thread(new DeletePictureTask(this.fragment)).start();
        dialog.cancel();
    }
}
