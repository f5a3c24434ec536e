package com.selvelor.advertising.effects.animation;

import android.view.View;
import android.view.animation.Animation;

/**
 * The target becomes VISIBLE when the animation starts and stays VISIBLE at its end. Repeats
 * change nothing.
 */
final class VisibilityListener implements Animation.AnimationListener {

  final View target;

  VisibilityListener(final View v) {
    target = v;
  }

  @Override
  public void onAnimationEnd(final Animation animation) {
    target.setVisibility(View.VISIBLE);
  }

  @Override
  public void onAnimationRepeat(final Animation animation) {

  }

  @Override
  public void onAnimationStart(final Animation animation) {
    target.setVisibility(View.VISIBLE);
  }

}
