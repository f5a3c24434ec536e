/*
 * Opens a chat pager for a tapped dialog row, unless that row's user is marked for deletion by
 * long click or by swipe. The list given to the pager puts the tapped dialog first, followed by
 * every other dialog in its original order, and the pager opens at index 0. The pager is added
 * over the fragment container with custom animations and put on the back stack.
 */
package com.m123.chat.android.library.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.m123.chat.android.library.AnimRes;
import com.m123.chat.android.library.ViewIds;
import com.m123.chat.android.library.bean.Dialog;

import java.util.ArrayList;

final class DialogItemClickListener2
    implements android.widget.AdapterView.OnItemClickListener {

     DialogItemClickListener2(MessageFragment messagefragment) {  this.
                  fragment = messagefragment;
    }

    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // Taps on a row already marked for deletion, by either gesture, do nothing.
        if (!((Dialog)fragment.dialogs.get(i)).getUser().isSelectedForDeletionByLongClick() && !((Dialog)fragment.dialogs.get(i)).getUser().isSelectedForDeletionBySwipe()) {
            ArrayList arraylist = new ArrayList();
            // Moves the tapped dialog to the front and keeps the rest in order: with dialogs A, B,
            // C and i = 1 the list becomes B, A, C.
            for (int j = 0; j < fragment.dialogs.size(); ++j)
                if (j == i)
                    arraylist.add(0, (Dialog)fragment.dialogs.get(j));
                else
                    arraylist.add((Dialog)fragment.dialogs.get(j));

            ChatPagerFragment chatpagerfragment = ChatPagerFragment.newInstance(fragment.manager, arraylist, 0, fragment.rootFragment, "CHAT");
            // The transaction is built only when there is an activity, it has a fragment manager,
            // and the pager is not already added. Adding it to the back stack lets Back remove it.
            if (fragment.getActivity() != null && fragment.getActivity().getSupportFragmentManager() != null && chatpagerfragment != null && !chatpagerfragment.isAdded())
                try {
                    fragment.getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(AnimRes.fragmentEnter, AnimRes.fragmentExit, AnimRes.fragmentPopEnter, AnimRes.fragmentPopExit).add(ViewIds.fragmentContainer, chatpagerfragment).addToBackStack(null).commit();
                }
                catch (Exception exception1) {
                	// If commit throws, as it does after the activity has saved its state, the
                	// same transaction is committed again with commitAllowingStateLoss.
                	fragment.getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(AnimRes.fragmentEnter, AnimRes.fragmentExit, AnimRes.fragmentPopEnter, AnimRes.fragmentPopExit).add(ViewIds.fragmentContainer, chatpagerfragment).addToBackStack(null).commitAllowingStateLoss();
                }
        }
    }

    final MessageFragment fragment;

}
