/*
 * Shows or hides the soft keyboard through the activity's InputMethodManager.
 */
package com.m123.chat.android.library.helpers;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Opens and closes the soft keyboard.
 */
public final class KeyboardUtils {

    public static void showKeyboard(Activity activity, EditText field) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT marks the request as not explicitly asked for by the user.
        inputMethodManager.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only the view's window token is used, so any view attached to that window will do; flags
        // 0 adds no hiding restriction.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
