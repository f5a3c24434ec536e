/*
 * Moves a view's right margin during a ValueAnimator run. On every frame the animated Integer is
 * written into the given RelativeLayout params and the holder's layout is asked to lay out again,
 * so the change is drawn frame by frame.
 */
package com.m123.chat.android.library.adapter;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

final class RightMarginUpdater implements ValueAnimator.AnimatorUpdateListener {

	private final RelativeLayout.LayoutParams param;
	private final SlideViewHolder holder;
	final DialogSwipeListener outer;

	RightMarginUpdater(DialogSwipeListener listener,
			RelativeLayout.LayoutParams layoutparams, SlideViewHolder viewholder) {

		outer = listener;
		param = layoutparams;
		holder = viewholder;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator valueanimator) {
		// The animator must produce Integer values, for example one built with
		// ValueAnimator.ofInt, or this cast throws.
		param.rightMargin = ((Integer) valueanimator.getAnimatedValue())
				.intValue();
		holder.layout.requestLayout();
	}
}
