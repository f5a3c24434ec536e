/*
 * Applies a dialog removal sent as a message whose what is 999009. Every dialog whose user equals
 * the message's user leaves the fragment's list, and the adapter is refreshed. In long-click mode
 * it then counts down the selection. Otherwise it may call registerReceiver2 and always restarts
 * the manager's polling. Messages with any other what are ignored.
 */
package com.m123.chat.android.library.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.m123.chat.android.library.bean.Dialog;

import java.util.Iterator;

final class DialogUpdateHandler extends Handler {
	final DialogFragment fragment;

	DialogUpdateHandler(DialogFragment paramDialogFragment) {
		fragment = paramDialogFragment;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		int i = paramMessage.what;
		int j = 999009;
		if (i == j) {
			Dialog localDialog1 = (Dialog)paramMessage.obj;
			// Removing through the iterator drops every matching entry, duplicates included,
			// without a ConcurrentModificationException.
			Iterator localIterator = this.fragment.dialogs.iterator();
			while (localIterator.hasNext()) {
				Dialog localDialog2 = (Dialog)localIterator.next();
				if (localDialog2.getUser().equals(localDialog1.getUser())) {
					localIterator.remove();
				}
			}
			this.fragment.listAdapter.notifyDataSetChanged();
			// Example: after three rows are selected, the first two removals lower selectedCount
			// to 2 and then 1, and the third takes the else branch.
			if (this.fragment.touchState == ItemActionState.LONG_CLICK) {
				// In long-click mode each removal lowers the count. The last one (count 1 or less)
				// hides the selection and progress bars and returns to NO_ACTION.
				if (this.fragment.selectedCount > 1) {
					DialogFragment localDialogFragment2 = this.fragment;
					int k = localDialogFragment2.selectedCount;
					int m = k - 1;
					localDialogFragment2.selectedCount = m;
				} else {
					int n = View.GONE;
					this.fragment.selectionBar.setVisibility(n);
					this.fragment.registerReceiver2();
					this.fragment.touchState = ItemActionState.NO_ACTION;
					this.fragment.progressBar.setVisibility(n);
					this.fragment.selectedCount = 0;
				}
			} else {
				Boolean localBoolean = Boolean.valueOf(true);
				// registerReceiver2 runs only when no remaining dialog is still marked by swipe;
				// restartPolling runs either way.
				Iterator localIterator2 = this.fragment.dialogs.iterator();
				while (localIterator2.hasNext()) {
					Dialog localDialog3 = (Dialog)localIterator2.next();
					if (localDialog3.getUser().isSelectedForDeletionBySwipe()) {
						localBoolean = Boolean.valueOf(false);
						break;
					}
				}
				if (localBoolean.booleanValue()) {
					this.fragment.registerReceiver2();
				}
				this.fragment.manager.restartPolling();
			}
		}
	}
}
