package com.selvelor.advertising.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import java.util.Locale;
import java.util.UUID;

/**
 * Static helpers for the ad request: permissions, device and app facts, sizes.
 */
public final class AdUtils {

  /**
   * Read once by initialize, so getDeviceId answers on any thread, the main one included.
   */
  private static String deviceId;

  public static boolean hasPermission(final Context context, final String permission) {
    return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
  }

  /**
   * Reads the device id (ANDROID_ID, or a random id kept for the process when there is none).
   */
  public static void initialize(final Context context) {
    if (deviceId == null) {
      deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
      if (deviceId == null) {
        deviceId = UUID.randomUUID().toString();
      }
    }
  }

  public static String getDeviceId(final Context context) throws Exception {
    initialize(context);
    return deviceId;
  }

  public static float getDensity(final Context context) {
    return context.getResources().getDisplayMetrics().density;
  }

  public static int scaleDimension(final int dp, final float scale) {
    return (int) (dp * scale);
  }

  public static String getBundle(final Context context) {
    return context.getPackageName();
  }

  public static int getBundleVersion(final Context context) {
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
    } catch (PackageManager.NameNotFoundException e) {
      return 0;
    }
  }

  public static String getLanguage() {
    return Locale.getDefault().getLanguage();
  }

  /**
   * The active connection: "wifi", "mobile" (any other type), or "none".
   */
  public static String getNetwork(final Context context) {
    final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    final NetworkInfo info = manager.getActiveNetworkInfo();
    if (info == null) {
      return "none";
    }
    return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
  }

  public static String getVersion() {
    return Build.VERSION.RELEASE;
  }

  public static String getTimestamp() {
    return String.valueOf(System.currentTimeMillis());
  }

  public static boolean isTablet(final Context context) {
    return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
        >= Configuration.SCREENLAYOUT_SIZE_LARGE;
  }
}
