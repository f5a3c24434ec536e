package com.m123.chat.android.library.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.m123.chat.android.library.StringRes;
import com.m123.chat.android.library.bean.User;

import java.util.Iterator;

final class UserRemovalHandler extends Handler {
	
	final ContactFragment owner;

	UserRemovalHandler(ContactFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Both codes are handled the same way, and msg.obj must be a User.
		if (msg.what == 999011 || msg.what == 999012) {
			User deletedUser = (User) msg.obj;
			// The iterator's remove drops every entry equal to the deleted user without a
			// ConcurrentModificationException.
			Iterator <User> it = owner.contacts.iterator();
			while (it.hasNext()) {
				User user = it.next();
				if (user.equals(deletedUser)) {
					it.remove();
				}
			}
			owner.adapter.notifyDataSetChanged();

			// If the new list is empty display the empty screen
			if (owner.contacts == null || owner.contacts.size() == 0) {
				// Contact type 0 shows the empty-favorites text; any other type shows the
				// empty-listeners text.
				owner.emptyText
						.setText(owner.getResources().getString(
								owner.contactType == 0 ? StringRes.IDS_EMPTY_FAVORITES_LIST
										: StringRes.IDS_EMPTY_LISTENERS_LIST));
				owner.emptyText.setVisibility(View.VISIBLE);
				owner.listView.setVisibility(View.GONE);
			}

			// Only hide the progress bar & selection counter
			// when all selected user were deleted
			if (owner.selectedCount > 1) {
				owner.selectedCount--;
				// There are still remaining users to be deleted
				return;
			} else {
				// All users are deleted
				if (owner.touchState == ContactTouchAction.LONG_CLICK) {
					// The selection bar is hidden only in long-click mode.
					owner.selectionBar
					.setVisibility(View.GONE);
				}
				owner.touchState = ContactTouchAction.NO_ACTION;
				owner.progressBar
						.setVisibility(View.GONE);
				owner.selectedCount = 0;
			}
		}
	}
}
