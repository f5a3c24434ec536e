/*
 * Applies each frame of an integer ValueAnimator to a row's right margin. animateSwipe runs it
 * alongside LeftMarginUpdateListener on the same LayoutParams.
 */
package com.m123.chat.android.library.fragment;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.RelativeLayout;

final class RightMarginUpdateListener
        implements android.animation.ValueAnimator.AnimatorUpdateListener
{

    RightMarginUpdateListener(SwipeTouchListener swipetouchlistener, RelativeLayout.LayoutParams relativelayout, View view)
    {
        swipeTouchListener = swipetouchlistener;
        params = relativelayout;
        targetView = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueanimator)
    {
        params.rightMargin = ((Integer)valueanimator.getAnimatedValue()).intValue();
        // Without requestLayout, the changed margin would not show until something else triggered
        // a layout pass.
        targetView.requestLayout();
    }

    final SwipeTouchListener swipeTouchListener;
    private final RelativeLayout.LayoutParams params;
    private final View targetView;
}
