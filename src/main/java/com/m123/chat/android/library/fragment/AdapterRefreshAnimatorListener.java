/*
 * Animator listener whose end callback makes the owning swipe listener's fragment list adapter
 * redraw its rows once the animation finishes. The cancel, repeat and start callbacks do nothing.
 */
package com.m123.chat.android.library.fragment;

import android.animation.Animator;

final class AdapterRefreshAnimatorListener
    implements android.animation.Animator.AnimatorListener {

     AdapterRefreshAnimatorListener(SwipeTouchListener2 swipetouchlistener) {  this.
                  owner = swipetouchlistener;
    }

    public final void onAnimationCancel(Animator animator) {
    }

    public final void onAnimationEnd(Animator animator) {
        owner.fragment.listAdapter.notifyDataSetChanged();
    }

    public final void onAnimationRepeat(Animator animator) {
    }

    public final void onAnimationStart(Animator animator) {
    }

    final SwipeTouchListener2 owner;
}
