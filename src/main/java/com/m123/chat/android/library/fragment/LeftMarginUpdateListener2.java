/*
 * Animation update listener that writes each animated integer into the left margin of the given
 * RelativeLayout params, so the view slides horizontally as the animator runs.
 */
package com.m123.chat.android.library.fragment;

import android.animation.ValueAnimator;
import android.view.View;

final class LeftMarginUpdateListener2
    implements ValueAnimator.AnimatorUpdateListener {

     LeftMarginUpdateListener2(SwipeTouchListener2 swipetouchlistener, android.widget.RelativeLayout.LayoutParams layoutparams, View view) { this.
                  owner = swipetouchlistener;
        params = layoutparams;
        view1 = view;
    }

    public final void onAnimationUpdate(ValueAnimator valueanimator) {
        params.leftMargin = ((Integer)valueanimator.getAnimatedValue()).intValue();
        // Changing the margin field alone shows nothing on screen; requestLayout makes the view
        // lay out again with the new margin.
        view1.requestLayout();
    }

    final SwipeTouchListener2 owner;
    private final android.widget.RelativeLayout.LayoutParams params;
    private final View view1;
}
