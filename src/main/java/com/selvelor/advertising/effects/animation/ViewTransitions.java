/*
 * Builds ready-made android.view.animation objects for sliding, fading and 3D flipping views. Most
 * factories only configure and return an animation for the caller to attach and start. flip
 * instead installs a pair of CameraFlipAnimation sets on a ViewAnimator and advances it, so the
 * outgoing child turns edge-on and the incoming one turns back to face the viewer. All durations
 * and offsets are in milliseconds.
 */
package com.selvelor.advertising.effects.animation;

import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ViewAnimator;

/**
 * <p>Static factory for view transitions and animations.</p>
 */
public final class ViewTransitions {

  /**
   * Fixed length of the fade used by showWithFade, independent of any caller value.
   */
  private static final long FADE_DURATION = 500L;
  /**
   * Length of each half of a flip; the in half also uses it as its start offset so the two halves
   * run back to back.
   */
  private static final long CAMERA_DURATION = 500L;

  public static Animation slideInFromLeft(final long period) {
    // RELATIVE_TO_PARENT values are fractions of the parent's size, so -1.0 starts the view one
    // full parent width to the left and 0.0 ends it at its laid-out position.
    final TranslateAnimation a =
        new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
            -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
            Animation.RELATIVE_TO_PARENT, 0.0f,
            Animation.RELATIVE_TO_PARENT, 0.0f);
    a.setDuration(period);
    // OvershootInterpolator carries the view slightly past its end position before it settles
    // back.
    a.setInterpolator(new OvershootInterpolator());
    return a;
  }

  public static Animation fadeIn(final long period, final long off) {
    final Animation animation = new AlphaAnimation(0.0f, 1.0f);
    animation.setInterpolator(new AccelerateInterpolator());
    animation.setDuration(period);
    // The offset only delays the start; the fade still lasts the full period after it.
    animation.setStartOffset(off);
    return animation;
  }

  /**
   * The listener makes the view VISIBLE when the animation starts, so the fade is seen.
   */
  public static Animation showWithFade(final View view) {
    final Animation animation = fadeIn(FADE_DURATION, 0L);
    animation.setAnimationListener(new VisibilityListener(view));
    return animation;
  }

  public static void flip(final ViewAnimator animator,
                          final Direction dir) {
    final View currentView = animator.getCurrentView();
    final int displayedChild = animator.getDisplayedChild();

    // Wraps to the first child after the last: with 3 children and child 2 shown, the next is 0. A
    // child count of zero makes this modulo throw ArithmeticException.
    final int nextChild = (displayedChild + 1) % animator.getChildCount();
    animator.getChildAt(nextChild);

    // When the flip wraps back to a lower index the turn is reversed, so LEFT_RIGHT becomes
    // RIGHT_LEFT.
    final Direction direction = nextChild < displayedChild ? dir.getOpposite() : dir;

    final Animation outAnimation;
    final Animation inAnimation;

    // Both halves pivot on the centre of the currently shown view, so the incoming view turns
    // about that same point.
    final float centerX = currentView.getWidth() / 2.0f;
    final float centerY = currentView.getHeight() / 2.0f;

    // Create a new 3D rotation with the supplied parameters
    Animation rotation =
        new CameraFlipAnimation(Direction.getNeutralFrom(),
            direction.getToAngle(),
            centerX,
            centerY,
            ScaleType.SCALE_DOWN);
    // The out half turns from face-on (0) to edge-on, +90 for LEFT_RIGHT and -90 for RIGHT_LEFT.
    rotation.setDuration(CAMERA_DURATION);
    // Fill-after holds the last frame, so the outgoing view stays edge-on instead of snapping back
    // before it is hidden.
    rotation.setFillAfter(true);
    rotation.setInterpolator(new OvershootInterpolator());
    // false lets each child keep its own interpolator rather than one shared by the set.
    final AnimationSet outAnimationSet = new AnimationSet(false);
    outAnimationSet.addAnimation(rotation);
    outAnimation = outAnimationSet;

    // The in half starts edge-on from the other side (-90 for LEFT_RIGHT) and turns back to 0, so
    // the two halves read as one continuous turn.
    rotation =
        new CameraFlipAnimation(direction.getFromAngle(),
                                Direction.getNeutralTo(),
                                centerX,
                                centerY,
                                ScaleType.SCALE_UP);
    rotation.setDuration(CAMERA_DURATION);
    rotation.setFillAfter(true);
    rotation.setInterpolator(new OvershootInterpolator());
    // Delaying by one camera duration makes the in half begin as the out half ends, 1000 ms in
    // total.
    rotation.setStartOffset(CAMERA_DURATION);
    final AnimationSet inAnimationSet = new AnimationSet(false);
    inAnimationSet.addAnimation(rotation);
    inAnimation = inAnimationSet;

    // Both animations must be set before showNext, which starts them on the outgoing and incoming
    // children.
    animator.setOutAnimation(outAnimation);
    animator.setInAnimation(inAnimation);

    animator.showNext();
  }

  /**
   * Mirror of slideInFromLeft: 1.0 starts the view one parent width to the right.
   */
  public static Animation slideInFromRight(final long period) {
    final TranslateAnimation a =
        new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
            1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
            Animation.RELATIVE_TO_PARENT, 0.0f,
            Animation.RELATIVE_TO_PARENT, 0.0f);
    a.setDuration(period);
    a.setInterpolator(new OvershootInterpolator());
    return a;
  }

  public static Animation fadeOut(final long period, final long off) {
    final Animation animation = new AlphaAnimation(1.0f, 0.0f);
    animation.setInterpolator(new AccelerateInterpolator());
    animation.setStartOffset(off);
    animation.setDuration(period);
    return animation;
  }

  public static Animation slideOutToLeft(final long period) {
    final TranslateAnimation a =
        new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
            0.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
            Animation.RELATIVE_TO_PARENT, 0.0f,
            Animation.RELATIVE_TO_PARENT, 0.0f);
    a.setDuration(period);
    a.setInterpolator(new OvershootInterpolator());
    return a;
  }

  /**
   * Vertical counterpart of the side slides: -1.0 on the Y axis starts the view one parent height
   * above its place.
   */
  public static Animation slideInFromTop(final long period) {
    final TranslateAnimation a =
        new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
            0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
            Animation.RELATIVE_TO_PARENT, -1.0f,
            Animation.RELATIVE_TO_PARENT, 0.0f);
    a.setDuration(period);
    a.setInterpolator(new OvershootInterpolator());
    return a;
  }

  public static Animation slideInFromBottom(final long period) {
    final TranslateAnimation a =
        new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
            0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
            Animation.RELATIVE_TO_PARENT, 1.0f,
            Animation.RELATIVE_TO_PARENT, 0.0f);
    a.setDuration(period);
    a.setInterpolator(new OvershootInterpolator());
    return a;
  }

  public static Animation slideOutToRight(final long period) {
    final TranslateAnimation a =
        new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
            0.0f, Animation.RELATIVE_TO_PARENT, 1.0f,
            Animation.RELATIVE_TO_PARENT, 0.0f,
            Animation.RELATIVE_TO_PARENT, 0.0f);
    a.setDuration(period);
    a.setInterpolator(new OvershootInterpolator());
    return a;
  }

  public static Animation slideOutToTop(final long period) {
    final TranslateAnimation a =
        new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
            0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
            Animation.RELATIVE_TO_PARENT, 0.0f,
            Animation.RELATIVE_TO_PARENT, -1.0f);
    a.setDuration(period);
    a.setInterpolator(new OvershootInterpolator());
    return a;
  }

  /**
   * Like the other slide-out factories, this moves from the laid-out position (0.0) to one full
   * parent size away, with the sign choosing the side.
   */
  public static Animation slideOutToBottom(final long period) {
    final TranslateAnimation a =
      new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
          0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
          Animation.RELATIVE_TO_PARENT, 0.0f,
          Animation.RELATIVE_TO_PARENT, 1.0f);
    a.setDuration(period);
    a.setInterpolator(new OvershootInterpolator());
    return a;
  }
}
