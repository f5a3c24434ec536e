/*
 * Slides a dialog row's panel back into place when clicked. Both horizontal margins are animated
 * together to 0 over 300 ms through the two margin update listeners. The user's swipe-deletion
 * flag is cleared, and the row's primary and secondary buttons get a fade-out and are set GONE.
 * The holder and user are fixed at construction.
 */
package com.m123.chat.android.library.adapter;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.m123.chat.android.library.bean.User;

final class SlideBackClickListener implements View.OnClickListener {

  final DialogListAdapter     adapter;

  private
  final DialogViewHolder      holder;

  private
  final User                  user;

  SlideBackClickListener(final DialogListAdapter adapter, DialogViewHolder holder, User user) {
    this.adapter = adapter;
    this.holder = holder;
    this.user = user;
  }

  @Override
  public final void onClick(View clicked) {
    // The listeners change this same params object, so each frame works on the panel's live layout
    // params.
    final RelativeLayout.LayoutParams slidingPanelParams = (RelativeLayout.LayoutParams) this.holder.slidingPanel.getLayoutParams();
    // Starting from the current margins lets it undo a swipe in either direction. A margin already
    // at 0 just stays at 0.
    final ValueAnimator rightMarginAnimator = ValueAnimator.ofInt(slidingPanelParams.rightMargin, 0);
    rightMarginAnimator.addUpdateListener(new RightMarginUpdateListener2(this, slidingPanelParams, this.holder));
    rightMarginAnimator.setDuration(300L);

    final ValueAnimator leftMarginAnimator = ValueAnimator.ofInt(slidingPanelParams.leftMargin, 0);
    leftMarginAnimator.addUpdateListener(new LeftMarginUpdateListener2(this, slidingPanelParams, this.holder));
    leftMarginAnimator.setDuration(300L);

    final AnimatorSet animatorSet = new AnimatorSet();
    // with() starts both animators together, so the panel moves back on both sides at once.
    animatorSet.play(rightMarginAnimator).with(leftMarginAnimator);
    animatorSet.start();

    // Cleared as soon as the animation starts, not when it ends.
    user.setSelectedForDeletionBySwipe(false);

    // One fade-out Animation, loaded from the platform's resources through the adapter's activity,
    // is shared by both buttons.
    final Animation anim = AnimationUtils.loadAnimation(this.adapter.activity, android.R.anim.fade_out);
    this.holder.primaryButton.setAnimation(anim);
    this.holder.secondaryButton.setAnimation(anim);
    this.holder.primaryButton.setVisibility(View.GONE);
    this.holder.secondaryButton.setVisibility(View.GONE);
  }
}
