/*
 * Applies the results of the background upload and delete tasks to the picture dialog.
 * UploadPictureTask posts arg1 1 or 2, and DeletePictureTask posts arg1 1 or 4. This handler is
 * built in onCreateView with the default constructor, so it runs on that thread's looper and can
 * touch the views. Every known code re-enables the three buttons and hides the progress bar that
 * handlePickedImage or ConfirmDeleteListener set up. Codes 2 and 4 then broadcast an event and
 * close the dialog.
 */
package com.m123.chat.android.library.fragment.album;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * Handler used to retrieve photo send event.
 */
final class PictureUploadHandler extends Handler {

    final PictureProfileDialogFragment fragment;

    PictureUploadHandler(final PictureProfileDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(final Message msg) {
        if (msg != null) {
            // Any other arg1 value falls through the switch and changes nothing.
            switch (msg.arg1) {
            case 1:
                // Error in photo sending.
                // Enable buttons
                this.fragment.galleryButton.setEnabled(true);
                this.fragment.cameraButton.setEnabled(true);
                this.fragment.deleteButton.setEnabled(true);
                // Hide progress bar.
                this.fragment.progressBar.setVisibility(View.GONE);
                // For code 1 both tasks put the operation-error string in obj, and this cast needs
                // obj to be a String.
                final String toastMsg = (String) msg.obj;
                final Toast tst = Toast.makeText(this.fragment.getActivity(), toastMsg, Toast.LENGTH_LONG);
                tst.setGravity(Gravity.CENTER, 0, 0);
                tst.show();
                break;
            case 2:
                // Sending complete.
                // Enable buttons.
                this.fragment.galleryButton.setEnabled(true);
                this.fragment.cameraButton.setEnabled(true);
                this.fragment.deleteButton.setEnabled(true);
                // Hide progress bar.
                this.fragment.progressBar.setVisibility(View.GONE);
                // Refresh album if present.
                Intent broadcastIntent;
                // A positive content status means an album picture, and the album event carries
                // that status so receivers can tell which album changed. Status 0, the profile
                // picture, sends the profile upload event with no extras.
                if (this.fragment.contentStatus > 0) {
                    broadcastIntent = new Intent("com.m123.chat.android.library.ContentAlbumUploadEvent");
                    broadcastIntent.putExtra("BUNDLE_DATA_ALBUM_CONTENT_STATUS", this.fragment.contentStatus);
                }
                else broadcastIntent = new Intent("com.m123.chat.android.library.PictureProfileUploadEvent");
                // The broadcast is skipped when getActivity() is null, and a failure from dismiss() below is
                // swallowed.
                if (this.fragment.getActivity() != null) this.fragment.getActivity().sendBroadcast(broadcastIntent);
                try {
                    // Close the dialog.
                    this.fragment.dismiss();
                }
                catch (final Exception exp) {
                }
                break;
            case 4:
                // Delete photo complete.
                // Enable buttons
                this.fragment.galleryButton.setEnabled(true);
                this.fragment.cameraButton.setEnabled(true);
                this.fragment.deleteButton.setEnabled(true);
                // Hide progress bar.
                this.fragment.progressBar.setVisibility(View.GONE);
                // Profile picture has been deleted --> Refresh.
                final Intent broadcastIntent2 = new Intent("com.m123.chat.android.library.PictureProfileDeleteEvent");
                // Unlike code 2, the delete event has no album variant and no extras; the delete
                // button is hidden in album mode.
                if (this.fragment.getActivity() != null) this.fragment.getActivity().sendBroadcast(broadcastIntent2);
                try {
                    // Close the dialog.
                    this.fragment.dismiss();
                }
                catch (final Exception exp) {
                }
                break;
            }
        }
    }
}
