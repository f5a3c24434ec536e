/*
 * Handles the media button. Without a current user id it asks the menu activity for the logout
 * dialog. Otherwise the button's tag chooses between opening the photo picker and resetting the
 * media button.
 */
package com.m123.chat.android.library.fragment;

import android.view.View;

import com.m123.chat.android.library.activity.MenuActivity;
import com.m123.chat.android.library.business.Manager;
import com.m123.chat.android.library.fragment.album.PhotoGridFragment;

/**
 * Listener used by {@link ChatFragment} to handle clicks on the media button
 * 
 */
final class MediaButtonClickListener implements View.OnClickListener {
	final ChatFragment fragment;

	MediaButtonClickListener(ChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (!Manager.hasUserId(fragment.manager.getCurrentUser())) {
			if (fragment.getActivity() != null) {
				((MenuActivity) fragment.getActivity()).showLogoutDialog();
			}
		} else {
			String tag = (String) fragment.ivMedia.getTag();
			// The tag must be a non-null String. Only "tag_btn_chat_msg_media" opens the picker
			// grid, and any other tag resets the button through resetMediaButton.
			if (tag.equalsIgnoreCase("tag_btn_chat_msg_media")) {
				android.support.v4.app.FragmentManager albumManager = fragment.getActivity().getSupportFragmentManager();
				PhotoGridFragment pictureGridFragment = PhotoGridFragment.newInstance(fragment.manager);
				pictureGridFragment.show(albumManager, "fragment_albumContentSelect");
			} else {
				fragment.resetMediaButton();
			}
		}
	}
}
