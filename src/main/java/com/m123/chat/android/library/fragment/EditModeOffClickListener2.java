/*
 * On click, calls DialogFragment.finishSelection with false, the counterpart of
 * EditModeOnClickListener2.
 */
package com.m123.chat.android.library.fragment;

import android.view.View;

final class EditModeOffClickListener2 implements View.OnClickListener {
	final DialogFragment fragment;

	EditModeOffClickListener2(DialogFragment param) {
		fragment = param;
	}

	@Override
	public final void onClick(View paramView) {
		DialogFragment.finishSelection(this.fragment, false);
	}
}
