package com.m123.chat.android.library.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches a message row's child views. It is stored as the row's tag so recycled rows skip
 * findViewById.
 */
final class MessageViewHolder {

	final MessageAdapter adapter;
	
	Button replyButton;
	
	TextView ownTime;
	RelativeLayout ownBubble;
	TextView ownText;
	ImageView ownImage;
	ImageView ownVideoIcon;
	
	TextView otherTime;
	RelativeLayout otherBubble;
	TextView otherText;
	ImageView otherImage;
	ImageView otherVideoIcon;

	MessageViewHolder(final MessageAdapter messageAdapter) {
		adapter = messageAdapter;
	}

}
