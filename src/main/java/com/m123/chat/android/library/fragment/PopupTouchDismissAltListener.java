/*
 * Blocks touch input for users who are not premium and shows the confirmation dialog instead.
 * Premium users' touches pass through untouched.
 */
package com.m123.chat.android.library.fragment;

import android.view.MotionEvent;
import android.view.View;

final class PopupTouchDismissAltListener implements View.OnTouchListener {
    final SearchFragment fragment;

    PopupTouchDismissAltListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // The dialog is shown only when none is already showing, so repeated touches in one
        // gesture do not stack dialogs.
        if (!this.fragment.premium && (this.fragment.dialog == null || !this.fragment.dialog.isShowing())) {
            SearchFragment.showConfirmDialog(this.fragment);
        }
        if (this.fragment.premium) {
            return false;
        }
        // Returning true consumes the event, so the view under it gets nothing.
        return true;
    }
}
