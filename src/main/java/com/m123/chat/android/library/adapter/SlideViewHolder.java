/*
 * Keeps the views of one swipeable dialog row for DialogAdapter. Its layout field is the view that
 * LeftMarginUpdater and RightMarginUpdater re-lay out after each margin change.
 */
package com.m123.chat.android.library.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class SlideViewHolder {
	SlideViewHolder(DialogAdapter dialogadapter) {
		owner = dialogadapter;
	}

	final DialogAdapter owner;
	LinearLayout layout;
	ImageView photo;
	ImageView icon;
	TextView nameText;
	TextView ageText;
	TextView locationText;
	ImageView onlineIcon;
	ImageView statusIcon;
	RelativeLayout container;
	Button likeButton;
	Button messageButton;

}
