/*
 * Uploads the picture decoded by handlePickedImage on a background thread and reports the result
 * to PictureUploadHandler through the fragment's handler. The fragment's content status picks the
 * target: 0 sends a profile picture, and any other value sends an album picture for that status. A
 * return code of 0 becomes arg1 2, and any other code becomes arg1 1 with an error text.
 */
package com.m123.chat.android.library.fragment.album;

import android.graphics.Bitmap;
import android.os.Message;

import com.m123.chat.android.library.StringRes;

/**
 * Async thread used to upload a new photo
 */
final class UploadPictureTask implements Runnable {

    final PictureProfileDialogFragment fragment;
    private final Bitmap                       bitmap;
    /**
     * Source is the value handlePickedImage was given: 0 for camera and gallery results, 1 for
     * request code 1005. Only album uploads pass it on.
     */
    private final int                          source;

    UploadPictureTask(final PictureProfileDialogFragment fragment, final Bitmap bitmap, final int source) {
        this.fragment = fragment;
        this.bitmap = bitmap;
        this.source = source;
    }

    @Override
    public final void run() {
        try {
            // Upload optimized content.
            int sendRetcode;
            if (this.fragment.contentStatus == 0) {
                sendRetcode = this.fragment.manager.uploadProfilePicture(this.bitmap);
            }
            else sendRetcode = this.fragment.manager.uploadAlbumPicture(this.bitmap, this.fragment.contentStatus,
                        this.source);

            String message = "";

            switch (sendRetcode) {
            case 0:
                // OK.
                break;
            default:
                // Error.
                message = this.fragment.getResources().getString(StringRes.operationError);
                break;
            }

            // Notify sending complete status.
            final Message mess = new Message();
            if (message != null && message.length() > 0) {
                mess.obj = message;
                mess.arg1 = 1;
            }
            else mess.arg1 = 2;
            // Switch to handler.
            if (this.fragment.getHandler() != null) this.fragment.getHandler().sendMessage(mess);
        }
        catch (final Exception ex) {
            ex.printStackTrace();
        }
    }
}
