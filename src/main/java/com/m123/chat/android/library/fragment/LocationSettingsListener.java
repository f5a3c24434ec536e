/*
 * Opens the system location source settings from the dialog button. The fragment gets the result
 * back under request code 1009.
 */
package com.m123.chat.android.library.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

final class LocationSettingsListener implements DialogInterface.OnClickListener {
    final SearchFragment fragment;

    LocationSettingsListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // startActivityForResult is called on the fragment and not on the activity, so the
        // fragment's own onActivityResult receives code 1009.
        this.fragment.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 1009);
    }
}
