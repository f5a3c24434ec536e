/*
 * Animation update listener that copies each animated integer into the left margin of the given
 * RelativeLayout params while a swipe slide runs.
 */
package com.m123.chat.android.library.fragment;

import android.animation.ValueAnimator;
import android.view.View;

final class SwipeLeftMarginListener
    implements ValueAnimator.AnimatorUpdateListener {

     SwipeLeftMarginListener(SwipeTouchListener3 swipetouchlistener3, android.widget.RelativeLayout.LayoutParams layoutparams, View view) { 
        touchListener = swipetouchlistener3;
        params = layoutparams;
        view1 = view;
    }

    public final void onAnimationUpdate(ValueAnimator valueanimator) {
        params.leftMargin = ((Integer)valueanimator.getAnimatedValue()).intValue();
        // Only the margin field changes above; requestLayout is what moves the view on screen.
        view1.requestLayout();
    }

    final SwipeTouchListener3 touchListener;
    private final android.widget.RelativeLayout.LayoutParams params;
    private final View view1;
}
