/*
 * Click listener that switches the given message fragment's edit mode on through
 * setEditMode(true).
 */
package com.m123.chat.android.library.fragment;

import android.view.View;

final class EditModeOnClickListener3
    implements android.view.View.OnClickListener {

     EditModeOnClickListener3(MessageFragment messagefragment) {  this.
                  fragment = messagefragment;
    }

    public final void onClick(View view) {
        fragment.setEditMode(true);
    }

    final MessageFragment fragment;
}
