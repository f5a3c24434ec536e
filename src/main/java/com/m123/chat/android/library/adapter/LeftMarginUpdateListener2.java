/*
 * On each animation frame, writes the animator's current int into the sliding panel's left margin
 * and requests a layout so the panel is redrawn at the new offset.
 */
package com.m123.chat.android.library.adapter;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

final class LeftMarginUpdateListener2 implements ValueAnimator.AnimatorUpdateListener {

  final SlideBackClickListener              clickListener;
  private
  final RelativeLayout.LayoutParams         params;
  private
  final DialogViewHolder                    holder;

  LeftMarginUpdateListener2(final SlideBackClickListener listener, final RelativeLayout.LayoutParams params, final DialogViewHolder holder) {
    this.clickListener = listener;
    this.params = params;
    this.holder = holder;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator valueAnimator) {
    // The value is unboxed from Integer, so the animator has to come from ValueAnimator.ofInt.
    this.params.leftMargin = ((Integer) valueAnimator.getAnimatedValue()).intValue();
    this.holder.slidingPanel.requestLayout();
  }
}
