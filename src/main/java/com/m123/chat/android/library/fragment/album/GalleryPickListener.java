package com.m123.chat.android.library.fragment.album;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * On click listener used on gallery pick button for picture captures. This
 * listener launches the android photo gallery for picking photos.
 */
final class GalleryPickListener implements View.OnClickListener {

    final PictureProfileDialogFragment fragment;

    GalleryPickListener(final PictureProfileDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        // The result arrives in onActivityResult(int, int, Intent) under request code 1003. If launching fails,
        // the fragment only logs it.
        final Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        this.fragment.startActivityForResult(i, 1003);
    }
}
