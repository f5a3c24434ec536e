package com.selvelor.advertising.effects.animation;

/**
 * How CameraFlipAnimation scales the view while it turns.
 */
public enum ScaleType {

  /**
   * Grows from minScale to 1.
   */
  SCALE_UP,

  /**
   * Shrinks from 1 to minScale.
   */
  SCALE_DOWN,

  /**
   * Shrinks to minScale in the first half, then grows back to 1.
   */
  SCALE_CYCLE;

  /**
   * Gets the scale at time t (0 to 1).
   */
  public float scale(final float minScale, final float t) {
    switch (this) {
      case SCALE_UP:
        return minScale + (1 - minScale) * t;
      case SCALE_DOWN:
        return 1 - (1 - minScale) * t;
      default:
        return t <= .5f ? 1 - (1 - minScale) * 2 * t : minScale + (1 - minScale) * (2 * t - 1);
    }
  }
}
