package com.m123.chat.android.library.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Reloads the own profile after the profile picture was uploaded, set from an album or deleted
 * (PictureUploadHandler and AlbumContentHandler send these events).
 */
public class MyProfileFragment$ReceiverMessage extends BroadcastReceiver {

	final MyProfileFragment fragment;

	public MyProfileFragment$ReceiverMessage(MyProfileFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (fragment.getActivity() != null && fragment.isAdded()) {
			// The profile pictures are not in the fetched details: the manager keeps the ones just
			// uploaded or set (newest first); after a delete there is none left.
			if (intent.getAction().equals("com.m123.chat.android.library.PictureProfileDeleteEvent")) {
				fragment.user.setContents(new ArrayList());
			} else {
				fragment.user.setContents(fragment.manager.getMessages());
			}
			fragment.loadProfile();
		}
	}
}
