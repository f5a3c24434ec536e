/*
 * Caches the views of one message row, so MessageAdapter looks them up only when the row is first
 * inflated. The peer and own fields hold two alternative bubbles, and getView shows one of them.
 */
package com.m123.chat.android.library.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class MessageViewHolder {

	final MessageAdapter adapter;
	
	Button replyButton;
	
	TextView peerTime;
	RelativeLayout peerBubble;
	TextView peerText;
	ImageView peerImage;
	ImageView peerVideoIcon;
	
	TextView myTime;
	RelativeLayout myBubble;
	TextView myText;
	ImageView myImage;
	ImageView myVideoIcon;

	MessageViewHolder(final MessageAdapter messageAdapter) {
		adapter = messageAdapter;
	}

}
