package com.m123.chat.android.library.fragment;

import android.view.View;
import android.widget.AdapterView;

final class ContactLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final ContactFragment owner;
	private final SwipeTouchListener selectionState;

	ContactLongClickListener(ContactFragment fragment, SwipeTouchListener obj) {
		this.owner = fragment;
		selectionState = obj;
	}

	@Override
	public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		// Long presses on a swiped row return false, so the event is not consumed.
		if (!selectionState.isSwiped()) {
			// The edit bar is updated before the user at this position is passed to selectItem.
			ContactFragment.startLongClick(owner);
			ContactFragment.selectItem(owner, position);
			return true;
		}
		return false;
	}
}
