/*
 * Listener on the swipe animator set that makes the message fragment's dialog adapter redraw once
 * the slide ends, if the fragment has an adapter. The other callbacks do nothing.
 */
package com.m123.chat.android.library.fragment;

import android.animation.Animator;

final class SwipeAnimatorListener
    implements android.animation.Animator.AnimatorListener {

     SwipeAnimatorListener(SwipeTouchListener3 swipetouchlistener3) { this.
                  touchListener = swipetouchlistener3;
    }

    public final void onAnimationCancel(Animator animator) {
    }

    public final void onAnimationEnd(Animator animator) {
        if (touchListener.fragment.dialogAdapter != null) {
        	touchListener.fragment.dialogAdapter.notifyDataSetChanged();
        }
    }

    public final void onAnimationRepeat(Animator animator) {
    }

    public final void onAnimationStart(Animator animator) {
    }

    final SwipeTouchListener3 touchListener;
}
