/*
 * Listens to the swipe AnimatorSet built in animateSwipe. Only the end event acts: it refreshes
 * the contact adapter so the rows redraw from the contacts' current state.
 */
package com.m123.chat.android.library.fragment;

import android.animation.Animator;

final class SwipeAnimationListener
        implements android.animation.Animator.AnimatorListener
{

    SwipeAnimationListener(SwipeTouchListener swipetouchlistener)
    {
        swipeTouchListener = swipetouchlistener;
    }

    @Override
    public final void onAnimationCancel(Animator animator)
    {
    }

    @Override
    public final void onAnimationEnd(Animator animator)
    {
        swipeTouchListener.contactFragment.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onAnimationRepeat(Animator animator)
    {
    }

    @Override
    public final void onAnimationStart(Animator animator)
    {
    }

    final SwipeTouchListener swipeTouchListener;
}
