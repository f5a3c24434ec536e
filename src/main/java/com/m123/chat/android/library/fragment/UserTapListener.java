/*
 * On click, passes the user captured at construction to the fragment's openChat; it behaves the
 * same as UserClickListener.
 */
package com.m123.chat.android.library.fragment;

import android.view.View;

import com.m123.chat.android.library.bean.User;

final class UserTapListener
        implements View.OnClickListener {
	final CustomMapFragment fragment;
	private final User user;

	UserTapListener(CustomMapFragment param, User paramUser) {
		fragment = param;
		user = paramUser;
	}

	@Override
	public final void onClick(View paramView) {
		fragment.openChat(user);
	}
}
