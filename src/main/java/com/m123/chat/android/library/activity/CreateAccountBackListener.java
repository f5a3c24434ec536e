/*
 * Click handler for CreateAccountActivity that ends the screen through finish() and then sets the
 * back-direction animation pair from ResourceIdsA.
 */
package com.m123.chat.android.library.activity;

import android.view.View;

import com.m123.chat.android.library.ResourceIdsA;

/**
 * Closes account creation with the backEnter/backExit transition.
 */
final class CreateAccountBackListener implements View.OnClickListener {
    CreateAccountBackListener(CreateAccountActivity createaccountactivity) {
        activity = createaccountactivity;
    }

    public final void onClick(View view) {
        activity.finish();
        // overridePendingTransition must come right after finish() so these animations apply to
        // this close.
        activity.overridePendingTransition(
            ResourceIdsA.backEnter, ResourceIdsA.backExit);
    }

    final CreateAccountActivity activity;
}
