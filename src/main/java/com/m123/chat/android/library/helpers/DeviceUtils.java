/*
 * Static helpers that read device facts from Android system services: a composite identifier,
 * whether the ringer is silent, and the display density scale.
 */
package com.m123.chat.android.library.helpers;

import android.content.Context;
import android.media.AudioManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

public final class DeviceUtils {

	public static String getDeviceIdentifier(Context context) {
		final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		final String deviceId = tm.getDeviceId();
		final String simId = tm.getSimSerialNumber();
		final String androidId = android.provider.Settings.Secure.getString(context.getContentResolver(),
				android.provider.Settings.Secure.ANDROID_ID);

		// Joins the three values with dashes; any null part is written as the word null by string
		// concatenation.
		return deviceId + "-" + simId + "-" + androidId;
	}

	public static boolean isSilentMode(Context context) {
		boolean result;

		try {
			final AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			// Only the silent ringer mode counts; vibrate and normal both give false, as does any
			// exception while reading the audio service.
			if (am.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
				result = true;
			} else {
				result = false;
			}
		} catch (Exception e) {
			result = false;
		}

		return result;
	}

	public static float getScreenDensity(Context context) {
		float result = 0;
		final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		result = metrics.density;

		return result;
	}

}
