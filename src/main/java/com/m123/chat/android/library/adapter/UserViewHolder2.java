/*
 * Caches the child views of one contact row for UserAdapter2. The swipe listeners share it: they
 * move marginLayout through its layout params and hide likeButton and skipButton.
 */
package com.m123.chat.android.library.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class UserViewHolder2 {

	final UserAdapter2 adapter;
	
	RelativeLayout itemLayout;
	ImageView photo;
	ImageView onlineIcon;
	TextView nameText;
	TextView infoText;
	TextView locationText;
	ImageView statusIcon;
	ImageView badgeIcon;
	ImageView favoriteIcon;
	LinearLayout marginLayout;
	Button likeButton;
	Button skipButton;
	TextView lastConnectionText;

	UserViewHolder2(final UserAdapter2 userAdapter) {
		adapter = userAdapter;
	}

}
