package com.m123.chat.android.library.fragment.album;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Toast;

import com.m123.chat.android.library.StringRes;
import com.m123.chat.android.library.activity.MenuActivity;

/**
 * Listener used to take a picture with the camera
 */
final class CameraClickListener implements View.OnClickListener {

    final PictureProfileDialogFragment fragment;

    CameraClickListener(final PictureProfileDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {

        // The cast requires getActivity() to be a MenuActivity, or it throws. Devices without a camera get a
        // toast instead.
        if (!((MenuActivity) this.fragment.getActivity()).getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA)) {
            Toast.makeText(this.fragment.getActivity(), this.fragment.getResources().getString(StringRes.cameraUnavailable), Toast.LENGTH_SHORT).show();
        }
        else {

            // Launch the native camera intent.
            final Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // resolveActivity returns null when no app can take the intent, and then the click
            // does nothing. Otherwise the result arrives under request code 1004.
            if (cameraIntent.resolveActivity(((MenuActivity) this.fragment.getActivity()).getPackageManager()) != null) {
                this.fragment.startActivityForResult(cameraIntent, 1004);
            }
        }
    }
}
