/*
 * Starts multi-selection on a long press of a dialog row unless a swipe is under way. When
 * SwipeTouchListener2 reports no swipe direction, the fragment enters long-click mode, the pressed
 * position is selected and the press is consumed. Otherwise false is returned and the press is not
 * consumed.
 */
package com.m123.chat.android.library.fragment;

import android.view.View;
import android.widget.AdapterView;

final class DialogItemLongClickListener implements
		android.widget.AdapterView.OnItemLongClickListener {
	final DialogFragment fragment;
	private final SwipeTouchListener2 swipeListener;

	DialogItemLongClickListener(DialogFragment param,
	                            SwipeTouchListener2 swipeListener) {
		fragment = param;
		this.swipeListener = swipeListener;
	}

	@Override
	public final boolean onItemLongClick(AdapterView parent,
	                                     final View paramView, final int paramInt, long paramLong) {
		boolean bool = this.swipeListener.isSwiped();
		boolean localObject;
		if (!bool) {
			DialogFragment.startLongClick(fragment);
			DialogFragment.selectItem(fragment, paramInt);
			localObject = true;
		} else {
			localObject = false;
		}
		return localObject;
	}
}
