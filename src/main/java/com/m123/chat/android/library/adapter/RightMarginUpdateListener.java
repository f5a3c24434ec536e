/*
 * Counterpart of LeftMarginUpdateListener for the right margin. Each frame stores the animated
 * integer in the row's layout params and requests layout. Both listeners work on the same params
 * object.
 */
package com.m123.chat.android.library.adapter;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

final class RightMarginUpdateListener implements
		ValueAnimator.AnimatorUpdateListener {

	final SwipeActionClickListener listener;
	private final RelativeLayout.LayoutParams params;
	private final UserViewHolder2 holder;

	RightMarginUpdateListener(final SwipeActionClickListener listener,
			final RelativeLayout.LayoutParams params,
			final UserViewHolder2 userViewHolder) {
		this.listener = listener;
		this.params = params;
		holder = userViewHolder;
	}

	@Override
	public final void onAnimationUpdate(final ValueAnimator animation) {
		params.rightMargin = (Integer) animation.getAnimatedValue();
		holder.marginLayout.requestLayout();
	}
}
