/*
 * Click listener that switches the given message fragment's edit mode off through
 * setEditMode(false).
 */
package com.m123.chat.android.library.fragment;

import android.view.View;

final class EditModeOffClickListener3
    implements android.view.View.OnClickListener {
	
     EditModeOffClickListener3(MessageFragment messagefragment) {  this.
                  fragment = messagefragment;
    }

    public final void onClick(View view) {
        fragment.setEditMode(false);
    }

    final MessageFragment fragment;
}
