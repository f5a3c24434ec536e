/*
 * Applies the results that the chat fragment's tasks post, choosing the case by msg.arg1: 0 for a
 * buddy change and 1 for a block change, both with the new button drawable in arg2, 2 after a user
 * reload and 3 after a user refresh. Cases 0 and 1 re-enable both action buttons, hide the loading
 * indicator and show a centered long toast. Cases 0, 1 and 3 do nothing once the fragment is
 * detached. Other arg1 values are ignored.
 */
package com.m123.chat.android.library.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.m123.chat.android.library.DrawableRes;
import com.m123.chat.android.library.StringRes;

/**
 * Handler of {@link ChatFragment} that handles the messages sent by its background tasks
 * 
 */
final class ChatFragmentHandler extends Handler {
	final ChatFragment fragment;

	ChatFragmentHandler(ChatFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.arg1) {
		case 0: // buddy status changed
			// The UI is updated only when getActivity() is non-null and isAdded() is true.
			if (fragment.getActivity() != null && fragment.isAdded()) {
				fragment.btnPrimaryAction.setBackgroundDrawable(fragment.getActivity().getResources().getDrawable(msg.arg2));
				fragment.btnPrimaryAction.setEnabled(true);
				fragment.btnSecondaryAction.setEnabled(true);
				fragment.progressLoading.setVisibility(View.INVISIBLE);
				String actionDone = fragment.getActivity().getResources().getString(StringRes.buddy_added);
				// arg2 doubles as the outcome flag: btn_buddy_off selects the removed text, and
				// any other value keeps the added text.
				if (msg.arg2 == DrawableRes.btn_buddy_off) {
					actionDone = fragment.getActivity().getResources().getString(StringRes.buddy_removed);
				} else if (msg.arg2 == DrawableRes.btn_buddy_on) {
					// After a buddy is added, the block button is set to off, since BlockUserTask
					// lifts a block before adding the contact.
					fragment.btnSecondaryAction.setBackgroundDrawable(fragment.getActivity().getResources().getDrawable(DrawableRes.btn_block_off));
				}
				Toast toast = Toast.makeText(fragment.getActivity(), actionDone, Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			break;
		case 1: // block status changed
			if (fragment.getActivity() != null && fragment.isAdded()) {
				fragment.btnSecondaryAction.setBackgroundDrawable(fragment.getActivity().getResources().getDrawable(msg.arg2));
				fragment.btnSecondaryAction.setEnabled(true);
				fragment.btnPrimaryAction.setEnabled(true);
				fragment.progressLoading.setVisibility(View.INVISIBLE);
				String actionDone = fragment.getActivity().getResources().getString(StringRes.user_blocked);
				if (msg.arg2 == DrawableRes.btn_block_off) {
					actionDone = fragment.getActivity().getResources().getString(StringRes.user_unblocked);
				} else if (msg.arg2 == DrawableRes.btn_block_on) {
					// Blocking sets the buddy button to off, in line with UnblockUserTask removing
					// the contact before blocking.
					fragment.btnPrimaryAction.setBackgroundDrawable(fragment.getActivity().getResources().getDrawable(DrawableRes.btn_buddy_off));
				}
				Toast toast = Toast.makeText(fragment.getActivity(), actionDone, Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			break;
		case 2: // user reload task finished
			// Unlike the other cases, this one runs without the getActivity() and isAdded() check.
			fragment.progressLoading.setVisibility(View.INVISIBLE);
			// updateProfileDetail works on the user that ReloadUserTask stored on the fragment
			// before posting.
			ChatFragment.updateProfileDetail(fragment);
			break;
		case 3: // user refresh task finished
			if (fragment.getActivity() != null && fragment.isAdded()) {
				fragment.progressLoading.setVisibility(View.INVISIBLE);
				// The buttons follow the refetched user's flags, not arg2, which UserRefreshTask
				// leaves unset.
				if (fragment.user.isBuddy()) {
					fragment.btnPrimaryAction.setBackgroundDrawable(fragment.getResources().getDrawable(DrawableRes.btn_buddy_on));
				} else {
					fragment.btnPrimaryAction.setBackgroundDrawable(fragment.getResources().getDrawable(DrawableRes.btn_buddy_off));
				}

				if (fragment.user.isBlocked()) {
					fragment.btnSecondaryAction.setBackgroundDrawable(fragment.getResources().getDrawable(DrawableRes.btn_block_on));
				} else {
					fragment.btnSecondaryAction.setBackgroundDrawable(fragment.getResources().getDrawable(DrawableRes.btn_block_off));
				}
			}
			break;
		}
	}
}
