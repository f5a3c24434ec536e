/*
 * Rotates a view about its vertical axis frame by frame, turning it from fromDegrees to toDegrees
 * about a fixed pivot point. It also scales the view by a factor that its ScaleType works out from
 * minScale and the frame's progress. initialize must run before applyTransformation, because the
 * Camera is created there.
 */
package com.selvelor.advertising.effects.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class CameraFlipAnimation extends Animation {

  private final float fromDegrees;
  private final float toDegrees;
  private final float centerX;
  private final float centerY;
  private float minScale;
  private final ScaleType scaleType;
  private Camera camera;

  public CameraFlipAnimation(final float fromDegrees,
                             final float toDegrees,
                             final float centerX,
                             final float centerY,
                             final ScaleType scaleType) {
    this.fromDegrees = fromDegrees;
    this.toDegrees = toDegrees;
    this.centerX = centerX;
    this.centerY = centerY;
    this.minScale = .75f;
    // A null scale type falls back to SCALE_CYCLE, so scaleType is never null when frames are
    // applied.
    this.scaleType = scaleType == null ? ScaleType.SCALE_CYCLE : scaleType;
  }

  @Override
  protected void applyTransformation(final float interpolatedTime, final Transformation t) {

    final float fromDegrees = this.fromDegrees;
    // Linear blend of the two angles: from 0 to 90 at interpolatedTime 0.5 gives 45. An
    // overshooting interpolator can push the time past 1 and the angle past toDegrees.
    final float degrees = fromDegrees + (this.toDegrees - fromDegrees) * interpolatedTime;

    final float centerX = this.centerX;
    final float centerY = this.centerY;
    final Camera camera = this.camera;

    final Matrix matrix = t.getMatrix();

    // save and restore leave the camera unrotated for the next frame; only the matrix keeps this
    // frame's rotation.
    camera.save();
    camera.rotateY(degrees);
    camera.getMatrix(matrix);
    camera.restore();

    // Moving the pivot to the origin before the rotation and back after it makes the view turn
    // about (centerX, centerY) rather than its top-left corner.
    matrix.preTranslate(-centerX, -centerY);
    matrix.postTranslate(centerX, centerY);

    matrix.preScale(this.scaleType.scale(minScale,interpolatedTime),
        this.scaleType.scale(minScale,interpolatedTime),
        centerX,
        centerY);

  }

  @Override
  public void initialize(final int width, final int height, final int parentWidth, final int parentHeight) {
    super.initialize(width, height, parentWidth, parentHeight);
    camera = new Camera();
  }
}
