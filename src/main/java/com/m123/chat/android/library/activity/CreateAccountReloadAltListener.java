/*
 * Passes any click to the activity's showDatePicker and ignores the clicked view;
 * CreateAccountReloadListener behaves the same.
 */
package com.m123.chat.android.library.activity;

import android.view.View;

/**
 * Opens the birth date picker when clicked.
 */
final class CreateAccountReloadAltListener implements android.view.View.OnClickListener {

    CreateAccountReloadAltListener(CreateAccountActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.showDatePicker();
    }


    final CreateAccountActivity activity;
}
