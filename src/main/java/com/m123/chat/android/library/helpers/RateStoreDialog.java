/*
 * Decides when to ask the user to rate the app, shows that prompt, and collects device details to
 * send with feedback. recordLaunch reads and updates the stored first-launch time, launch count
 * and opt-out flag and copies them into static fields. showRatePromptIfNeeded then reads those
 * fields, so it depends on recordLaunch having run for the current launch. The prompt's buttons
 * hand off to RateNowListener, CancelClickListener and FeedbackClickListener, and the feedback
 * path ends in sendDeviceInfo.
 */
package com.m123.chat.android.library.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.m123.chat.android.library.LayoutRes;
import com.m123.chat.android.library.StringRes;
import com.m123.chat.android.library.ViewIds;
import com.m123.chat.android.library.business.Manager;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public final class RateStoreDialog {

	/**
	 * Package-visible so FeedbackSubmitListener can set it after feedback is sent; while true, no
	 * prompt is shown.
	 */
	static boolean optedOut = false;

	/**
	 * Limits the prompt to once per recorded launch; recordLaunch clears it and
	 * showRatePromptIfNeeded sets it.
	 */
	public static boolean dialogShown = false;

	/**
	 * Epoch milliseconds of the first recorded launch, 0 until recordLaunch loads or creates it.
	 */
	private static Long firstLaunchTime = 0l;
	private static int launchCount = 0;

	public static void recordLaunch(Activity activity, Manager manager) {
		dialogShown = false;

		Map<String, String> preferencesMap = manager.loadPreferences(activity);

		firstLaunchTime = (long) 0;
		try {
			// A missing or unparsable value throws and leaves 0, which counts as a first launch
			// and stores the current time.
			firstLaunchTime = Long.parseLong(preferencesMap.get("PREFERENCES_RATE_STORE_DATE_FIRST_LAUNCH"));
		} catch (Exception ex) {
		}

		if (firstLaunchTime == 0) {

			Date firstLaunch = new Date();

			preferencesMap.put("PREFERENCES_RATE_STORE_DATE_FIRST_LAUNCH",
					Long.toString(firstLaunch.getTime()));

			firstLaunchTime = firstLaunch.getTime();
		}

		launchCount = 0;
		try {
			// A missing key parses to nothing and leaves 0, so the first launch stores a count of
			// 1; each call adds one.
			launchCount = Integer.parseInt(preferencesMap.get("PREFERENCES_RATE_STORE_LAUNCH_TIMES"));
		} catch (Exception ex) {
		}
		launchCount++;
		preferencesMap.put("PREFERENCES_RATE_STORE_LAUNCH_TIMES", Integer.toString(launchCount));

		optedOut = false;
		try {
			// Boolean.parseBoolean returns false for null or any text other than true, ignoring
			// case.
			optedOut = Boolean.parseBoolean(preferencesMap.get("PREFERENCES_RATE_STORE_OPTION_OUT"));
		} catch (Exception ex) {
		}

		// The map is written back once, with the new count and any new first-launch time.
		manager.setPreferences(preferencesMap, activity);
	}

	public static void sendDeviceInfo(Activity activity, Manager manager, String feedback) {
		String appId = activity.getResources().getString(StringRes.app_id);

		String appVersionName = null;
		PackageInfo info = null;
		try {
			info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		// The version name stays null if the package lookup failed.
		if (info != null) {
			appVersionName = info.versionName;
		}

		String deviceIdentifier = DeviceUtils.getDeviceIdentifier(activity);

		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) activity).getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int widthPixels = metrics.widthPixels;
		int heightPixels = metrics.heightPixels;
		String screenSize = widthPixels + "x" + heightPixels;

		// Picks the highest threshold the density reaches; for example 2.625 gives xhdpi, and
		// anything below 1.0 keeps ldpi.
		String screenDensity = "ldpi";
		float density = activity.getResources().getDisplayMetrics().density;
		if (density >= 4.0) {
			screenDensity = "xxxhdpi";
		} else if (density >= 3.0) {
			screenDensity = "xxhdpi";
		} else if (density >= 2.0) {
			screenDensity = "xhdpi";
		} else if (density >= 1.5) {
			screenDensity = "hdpi";
		} else if (density >= 1.0) {
			screenDensity = "mdpi";
		}

		String osRelease = Build.VERSION.RELEASE;
		int osSdk = Build.VERSION.SDK_INT;
		// For example SDK 30 with release 11 gives "30 (11)".
		String osVersion = osSdk + " (" + osRelease + ")";

		String deviceModel = Build.BRAND + " - " + Build.MODEL;

		String networkType = "";
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// Without an active connected network the type is reported as NOT CONNECTED.
		if (networkInfo != null && networkInfo.isConnected()) {
			// Type 1 is ConnectivityManager.TYPE_WIFI and 0 is TYPE_MOBILE, whose subtype is
			// sorted into 2G, 3G or 4G; any other type or unlisted subtype gives a question mark.
			if (networkInfo.getType() == 1) {
				networkType = "WIFI";
			} else if (networkInfo.getType() == 0) {
				switch (networkInfo.getSubtype()) {
				case TelephonyManager.NETWORK_TYPE_1xRTT:
					networkType = "2G";
					break;
				case TelephonyManager.NETWORK_TYPE_CDMA:
					networkType = "2G";
					break;
				case TelephonyManager.NETWORK_TYPE_EDGE:
					networkType = "2G";
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
					networkType = "3G";
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
					networkType = "3G";
					break;
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
					networkType = "3G";
					break;
				case TelephonyManager.NETWORK_TYPE_GPRS:
					networkType = "2G";
					break;
				case TelephonyManager.NETWORK_TYPE_HSDPA:
					networkType = "3G";
					break;
				case TelephonyManager.NETWORK_TYPE_HSPA:
					networkType = "3G";
					break;
				case TelephonyManager.NETWORK_TYPE_HSPAP:
					networkType = "3G";
					break;
				case TelephonyManager.NETWORK_TYPE_HSUPA:
					networkType = "3G";
					break;
				case TelephonyManager.NETWORK_TYPE_IDEN:
					networkType = "2G";
					break;
				case TelephonyManager.NETWORK_TYPE_LTE:
					networkType = "4G";
					break;
				case TelephonyManager.NETWORK_TYPE_UMTS:
					networkType = "3G";
					break;
				case TelephonyManager.NETWORK_TYPE_EHRPD:
					networkType = "3G";
					break;
				case TelephonyManager.NETWORK_TYPE_UNKNOWN:
				default:
					networkType = "?";
					break;
				}
			} else {
				networkType = "?";
			}
		} else {
			networkType = "NOT CONNECTED";
		}

		// All collected values go to the manager in one call, with the feedback text first.
		manager.updateAccountDetails(feedback, appId, appVersionName, deviceIdentifier, screenSize, screenDensity,
				osVersion, deviceModel, networkType);
	}

	public static void showRatePromptIfNeeded(final Activity activity, final Manager manager) {
		boolean shouldShow = false;
		if (dialogShown == false && optedOut == false) {

			// Even counts from 2 show the prompt, for example launches 2, 4 and 6; odd counts fall
			// back to the elapsed-time test.
			if (launchCount >= 2 && launchCount % 2 == 0) {
				shouldShow = true;
			} else {
				long currentTime = new Date().getTime();
				// Two days is 172,800,000 ms, which fits in an int before widening to long.
				long twoDays = 1000 * 60 * 60 * 24 * 2;
				if (currentTime - firstLaunchTime >= twoDays) {
					shouldShow = true;
				}
			}

			if (shouldShow) {
				// Set before building so a second call in the same launch does nothing.
				dialogShown = true;

				String title = activity.getResources().getString(StringRes.rate_dialog_title);
				String bodyText = activity.getResources().getString(StringRes.rate_dialog_text);
				String optOutButtonTitle = activity.getResources().getString(StringRes.rate_dialog_opt_out_button);
				String postponeButtonTitle = activity.getResources().getString(StringRes.rate_dialog_later_button);
				String rateButtonTitle = activity.getResources().getString(StringRes.rate_dialog_rate_button);

				DialogInterface.OnClickListener feedbackClick = new FeedbackClickListener(activity, manager);
				DialogInterface.OnClickListener cancelClick = new CancelClickListener();
				DialogInterface.OnClickListener rateClick = new RateNowListener(activity, manager);

				LayoutInflater inflater = activity.getLayoutInflater();
				View layout = inflater.inflate(LayoutRes.rate_store_dialog,
						(ViewGroup) activity.findViewById(ViewIds.rate_dialog_layout_root));

				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setView(layout);

				TextView dialogTitle = (TextView) layout.findViewById(ViewIds.rate_dialog_title);
				dialogTitle.setText(title);

				TextView dialogText = (TextView) layout.findViewById(ViewIds.rate_dialog_text);
				dialogText.setText(bodyText);

				ArrayList<TextView> views = new ArrayList<TextView>();
				views.add(dialogTitle);
				views.add(dialogText);

				if (activity != null) {
					TypefaceApplier.applyTypeface(activity, views);
				}

				views.clear();

				// Not cancelable, so touching outside does not close it; rate is positive,
				// postpone is neutral and just cancels, and opt-out opens the feedback dialog.
				builder.setCancelable(false)
						.setPositiveButton(rateButtonTitle, rateClick)

						.setNeutralButton(postponeButtonTitle, cancelClick)

						.setNegativeButton(optOutButtonTitle, feedbackClick).setOnKeyListener(new BackKeyListener());

				AlertDialog dialog = builder.create();
				dialog.setOnShowListener(new DialogShowListener());
				dialog.show();
			}
		}
	}

	// Clears the stored first launch date and launch count
	static void resetLaunchStatistics(Activity activity, Manager manager) {
		// Only these two keys are cleared; the opt-out flag stays stored, and the static fields
		// keep their values until the next recordLaunch.
		ArrayList<String> keys = new ArrayList<String>();
		keys.add("PREFERENCES_RATE_STORE_DATE_FIRST_LAUNCH");
		keys.add("PREFERENCES_RATE_STORE_LAUNCH_TIMES");
		manager.clearPreferences(activity, keys);
	}
}
