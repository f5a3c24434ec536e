package com.selvelor.advertising.util;

import android.util.Log;

public final class AdLog {

  /**
   * Writes only when the "SelveLorAdView" tag is loggable at DEBUG; otherwise the message is
   * dropped.
   */
  public static void log(final String message) {
    if (Log.isLoggable("SelveLorAdView", Log.DEBUG)) {
      Log.d("SelveLorAdView", message);
    }
  }
}
