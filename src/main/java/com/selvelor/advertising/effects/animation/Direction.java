package com.selvelor.advertising.effects.animation;

/**
 * Direction that controls animations.
 */
public enum Direction {

  /**
   * Left-to-right.
   */
  LEFT_RIGHT,

  /**
   * Right-to-left.
   */
  RIGHT_LEFT;

  /**
   * Gets the neutral 'from' angle.
   *
   * @return The neutral "from" angle, in degrees
   */
  public static float getNeutralFrom() {
    return 0.0f;
  }

  /**
   * Gets the neutral 'to' angle.
   *
   * @return The neutral "to" angle, in degrees
   */
  public static float getNeutralTo() {
    return 0.0f;
  }

  /**
   * Gets the 'from' angle.
   *
   * @return The "from" angle, in degrees
   */
  public float getFromAngle() {
    final float result;

    // With only two constants, the default branch is never reached.
    switch (this) {
      case LEFT_RIGHT:
        // The incoming half starts at -90 for LEFT_RIGHT while the outgoing half ends at +90, so
        // the turn keeps one rotational sense across the swap.
        result = -90;
        break;
      case RIGHT_LEFT:
        result = 90;
        break;
      default:
        result = getNeutralFrom();
    }

    return result;
  }

  /**
   * Gets the 'to' angle.
   *
   * @return The "to" angle, in degrees
   */
  public float getToAngle() {
    final float result;

    switch (this) {
      case LEFT_RIGHT:
        result = 90;
        break;
      case RIGHT_LEFT:
        result = -90;
        break;
      default:
        result = getNeutralTo();
    }

    return result;
  }

  /**
   * Gets the opposite direction.
   *
   * @return The opposite direction
   */
  public Direction getOpposite() {
    final Direction result;

    switch (this) {
      case LEFT_RIGHT:
        result = RIGHT_LEFT;
        break;
      case RIGHT_LEFT:
        result = LEFT_RIGHT;
        break;
      default:
        // Never reached while the enum has only these two constants, so the result is never null.
        result = null;
    }

    return result;
  }
}
