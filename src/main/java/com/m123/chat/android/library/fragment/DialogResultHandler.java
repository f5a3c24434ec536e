/*
 * Shows the result of a buddy or block change. arg1 picks the kind (0 buddy, 1 block) and arg2,
 * the resulting drawable, picks the toast text. The user menu is then rebuilt from the user of the
 * dialog at currentIndex, and the progress bar is hidden. Other arg1 values do nothing. Unlike
 * ChatFragmentHandler there is no detached check, so getActivity() must be non-null when a message
 * arrives.
 */
package com.m123.chat.android.library.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.m123.chat.android.library.bean.Dialog;
import com.m123.chat.android.library.DrawableRes;
import com.m123.chat.android.library.StringRes;

/**
 * Handler of {@link ChatPagerFragment} that shows the result of a buddy or block change and updates the current dialog
 * 
 */
final class DialogResultHandler extends Handler {
	final ChatPagerFragment fragment;

	DialogResultHandler(ChatPagerFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		String text;
		switch (msg.arg1) {
		case 0: { // buddy status changed
			text = fragment.getActivity().getResources().getString(StringRes.buddy_added);
			if (msg.arg2 == DrawableRes.btn_buddy_off) {
				text = fragment.getActivity().getResources().getString(StringRes.buddy_removed);
			}
			Toast toast = Toast.makeText(fragment.getActivity(), text, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			// currentIndex must be a valid index into dialogs, and the element there is cast to
			// Dialog.
			ChatPagerFragment.updateUserMenu(fragment, ((Dialog) fragment.dialogs.get(fragment.currentIndex)).getUser());
			fragment.progressBar.setVisibility(View.GONE);
			break;
		}
		case 1: { // block status changed
			text = fragment.getActivity().getResources().getString(StringRes.user_blocked);
			if (msg.arg2 == DrawableRes.btn_block_off) {
				text = fragment.getActivity().getResources().getString(StringRes.user_unblocked);
			}
			Toast toast = Toast.makeText(fragment.getActivity(), text, Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			ChatPagerFragment.updateUserMenu(fragment, ((Dialog) fragment.dialogs.get(fragment.currentIndex)).getUser());
			fragment.progressBar.setVisibility(View.GONE);
			break;
		}
		}
	}
}
