/*
 * Drives the left margin of a user row while SwipeActionClickListener animates it back. Each
 * animation frame writes the current integer into the shared layout params and asks the row to lay
 * out again.
 */
package com.m123.chat.android.library.adapter;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

final class LeftMarginUpdateListener implements
		ValueAnimator.AnimatorUpdateListener {

	private final RelativeLayout.LayoutParams params;
	private final UserViewHolder2 holder;
	final SwipeActionClickListener listener;

	LeftMarginUpdateListener(final SwipeActionClickListener swipeActionClickListener,
			final RelativeLayout.LayoutParams params,
			final UserViewHolder2 userViewHolder) {
		listener = swipeActionClickListener;
		this.params = params;
		holder = userViewHolder;
	}

	@Override
	public final void onAnimationUpdate(final ValueAnimator animation) {
		params.leftMargin = (Integer) animation.getAnimatedValue();
		holder.marginLayout.requestLayout();
	}
}
