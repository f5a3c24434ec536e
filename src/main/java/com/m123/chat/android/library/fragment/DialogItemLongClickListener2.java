/*
 * Long-press handler for dialog rows: it switches the fragment into long-click mode and selects
 * the pressed row, unless the swipe listener reports a swipe in progress.
 */
package com.m123.chat.android.library.fragment;

import android.view.View;
import android.widget.AdapterView;

final class DialogItemLongClickListener2
    implements android.widget.AdapterView.OnItemLongClickListener {
     DialogItemLongClickListener2(MessageFragment messagefragment, SwipeTouchListener3 swipetouchlistener3) { 
        fragment = messagefragment;
        swipetouchlistener = swipetouchlistener3;
    }

    public final boolean onItemLongClick(AdapterView adapterview, View view, int i, long l) {
        boolean flag;
        // Returning false during a swipe leaves the long press unconsumed, so a row is not
        // selected mid-swipe.
        if (!swipetouchlistener.isSwiping()) {
            fragment.enterLongClickMode();
            fragment.selectDialog(i);
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    final MessageFragment fragment;
    private final SwipeTouchListener3 swipetouchlistener;
}
