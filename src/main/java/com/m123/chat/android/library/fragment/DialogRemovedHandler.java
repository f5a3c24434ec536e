/*
 * Applies a dialog removal. A message with code 999009 removes every dialog whose user equals the
 * removed dialog's user and refreshes the adapter. The handler then returns the fragment to normal
 * receiving once no other deletion is pending: it registers the new-message receiver, reactivates
 * the manager and restarts polling.
 */
package com.m123.chat.android.library.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.m123.chat.android.library.bean.Dialog;

import java.util.Iterator;

final class DialogRemovedHandler extends Handler {

	     DialogRemovedHandler(MessageFragment messagefragment) {
        fragment = messagefragment;
    }

    public final void handleMessage(Message message) {
        if (message.what == 999009) {
            Dialog dialog = (Dialog)message.obj;
            // Removes through the iterator so the list can change while it is walked; every
            // matching dialog is removed, not only the first.
            for (Iterator iterator = fragment.dialogs.iterator(); iterator.hasNext();)
                if (((Dialog)iterator.next()).getUser().equals(dialog.getUser()))
                    iterator.remove();

            Boolean boolean1;
            if (fragment.dialogAdapter != null)
                fragment.dialogAdapter.notifyDataSetChanged();
            // Outside long-click mode, the receiver and the active flag are restored only when no
            // remaining dialog is still swiped for deletion, while polling restarts in either
            // case.
            if (fragment.action != DialogInteractionMode.LONG_CLICK) {
                boolean1 = true;
                for (Iterator iterator1 = fragment.dialogs.iterator(); iterator1.hasNext();){
                    if (!((Dialog)iterator1.next()).getUser().isSelectedForDeletionBySwipe())
                        continue;
                    boolean1 = false;
                    break;
                }

                if (boolean1.booleanValue()) {
                    fragment.registerNewMessageReceiver();
                    fragment.manager.setActive(true);
                }

                fragment.manager.restartPolling();
            } else if (fragment.selectedCount > 1) {
                fragment.selectedCount = fragment.selectedCount - 1;
            } else {
                fragment.selectionBar.setVisibility(View.GONE);
                fragment.registerNewMessageReceiver();
                fragment.manager.setActive(true);
                fragment.manager.restartPolling();
                fragment.action = DialogInteractionMode.NO_ACTION;
                fragment.progressBar.setVisibility(View.GONE);
                fragment.selectedCount = 0;
            }
        }
    }

    final MessageFragment fragment;
}
