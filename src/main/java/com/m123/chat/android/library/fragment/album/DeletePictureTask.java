/*
 * Runs off the main thread after a delete is confirmed, calls the manager and posts the outcome to
 * the fragment's handler, which PictureUploadHandler turns into UI changes.
 */
package com.m123.chat.android.library.fragment.album;

import android.os.Message;

import com.m123.chat.android.library.StringRes;

/**
 * Async thread used to delete user profile photo.
 */
final class DeletePictureTask implements Runnable {

    final PictureProfileDialogFragment fragment;

    DeletePictureTask(final PictureProfileDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        try {

            final int endloadRetcode = this.fragment.manager.fetchThreads();
            String message = "";

            switch (endloadRetcode) {
            case 0:
                // Ok.
                break;
            default:
                // Error.
                message = this.fragment.getResources().getString(StringRes.operationError);
                break;
            }

            // Notify sending complete status.
            final Message mess = new Message();
            // A non-empty message means the call returned a nonzero code, and arg1 1 makes
            // PictureUploadHandler re-enable the buttons and toast it. Otherwise arg1 4 sends the
            // delete broadcast and closes the dialog.
            if (message != null && message.length() > 0) {
                mess.obj = message;
                mess.arg1 = 1;
            }
            else mess.arg1 = 4;

            // Sends message.
            if (this.fragment.getHandler() != null) this.fragment.getHandler().sendMessage(mess);
        }
        catch (final Exception ex) {
            ex.printStackTrace();
        }
    }
}
