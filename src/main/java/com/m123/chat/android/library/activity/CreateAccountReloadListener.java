package com.m123.chat.android.library.activity;

import android.view.View;

/**
 * Calls reload() on the account screen when clicked.
 */
final class CreateAccountReloadListener implements android.view.View.OnClickListener {

    CreateAccountReloadListener(CreateAccountActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.reload();
    }


    final CreateAccountActivity activity;
}
