package com.m123.chat.android.library.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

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
			fragment.loadProfile();
		}
	}
}
