/*
 * Applies each frame of an integer ValueAnimator to a row's left margin. animateSwipe pairs it
 * with RightMarginUpdateListener so that both margins move together.
 */
package com.m123.chat.android.library.fragment;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.RelativeLayout;

final class LeftMarginUpdateListener
        implements android.animation.ValueAnimator.AnimatorUpdateListener
{

    LeftMarginUpdateListener(SwipeTouchListener swipetouchlistener, RelativeLayout.LayoutParams relativelayout, View view)
    {
        swipeTouchListener = swipetouchlistener;
        params = relativelayout;
        targetView = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueanimator)
    {
        params.leftMargin = ((Integer)valueanimator.getAnimatedValue()).intValue();
        // Changing the LayoutParams in place does not re-measure the view by itself, so
        // requestLayout is needed for the new margin to appear.
        targetView.requestLayout();
    }

    final SwipeTouchListener swipeTouchListener;
    private final RelativeLayout.LayoutParams params;
    private final View targetView;
}
