/*
 * On click, calls DialogFragment.finishSelection with true, the counterpart of
 * EditModeOffClickListener2.
 */
package com.m123.chat.android.library.fragment;

import android.view.View;

final class EditModeOnClickListener2 implements View.OnClickListener {
	final DialogFragment fragment;

	EditModeOnClickListener2(DialogFragment param) {
		fragment = param;
	}

	@Override
	public final void onClick(View paramView) {
		DialogFragment.finishSelection(this.fragment, true);
	}
}
