/*
 * Maps a numeric dialog type and status code to whether a status line is shown and to the
 * localized text for it. The two methods are separate tables and do not cover the same pairs; for
 * example type 3 with status 5 has text but is reported as not visible.
 */
package com.m123.chat.android.library.helpers;

import android.app.Activity;

import com.m123.chat.android.library.StringRes;

public final class StatusMessages {

	// Tells whether a status message is shown for the given dialog type and status code
	public static Boolean isStatusVisible(int dialogType, int status) {
		Boolean result = false;

		// Type 3 shows statuses 1, 0, 2 and 8 only, so its waiting, error and pending texts for 5,
		// 10 and 9 report not visible.
		if (dialogType == 3) {
			if (status == 1 || status == 0 || status == 2 || status == 8) {

				result = true;

			} else {
				result = false;
			}
		} else if (dialogType == 12) {
			if (status == 1 || status == 0 || status == 2) {

				result = true;

			} else {
				result = false;
			}
		} else if (dialogType == 8) {
			// Type 8 inverts the test: every status is visible except 6, 7 and 3, which
			// getStatusText maps to the transferred, closing and closing-timeout texts.
			if (status == 6 || status == 7 || status == 3) {

				result = false;

			} else {
				result = true;
			}
		} else if (dialogType == 9) {
			if (status == 8) {
				result = true;
			} else {
				result = false;
			}
		} else {
			// Other types, including 5 and 11 which do have texts, are never visible.
			result = false;
		}
		
		return result;
	}

	public static String getStatusText(int dialogType, int status, Activity activity) {
		// Any pair without a matching branch returns this empty string, for example type 12 with
		// status 5.
		String result = "";

		if (dialogType == 3) {
			if (status == 1) {
				result = activity.getResources().getString(StringRes.status_ended);
			} else if (status == 0) {
				result = activity.getResources().getString(StringRes.status_closed);
			} else if (status == 2) {
				result = activity.getResources().getString(StringRes.status_no_answer);
			} else if (status == 5) {
				result = activity.getResources().getString(StringRes.status_waiting);
			} else if (status == 8) {
				result = activity.getResources().getString(StringRes.status_connected);
			} else if (status == 10) {
				result = activity.getResources().getString(StringRes.status_error);
			} else if (status == 9) {
				result = activity.getResources().getString(StringRes.status_pending);
			}
		} else if (dialogType == 12) {
			if (status == 1) {
				result = activity.getResources().getString(StringRes.status_ended);
			} else if (status == 0) {
				result = activity.getResources().getString(StringRes.status_closed);
			} else if (status == 2) {
				result = activity.getResources().getString(StringRes.status_no_answer);
			}
		} else if (dialogType == 5) {
			if (status == 4) {
				result = activity.getResources().getString(StringRes.status_waiting);
			}
		} else if (dialogType == 8) {
			if (status == 6) {
				result = activity.getResources().getString(StringRes.status_transferred);
			} else if (status == 7) {
				result = activity.getResources().getString(StringRes.status_closing);
			} else if (status == 3) {
				result = activity.getResources().getString(StringRes.status_closing_timeout);
			} else if (status == 1) {
				result = activity.getResources().getString(StringRes.status_ended);
			} else if (status == 0) {
				result = activity.getResources().getString(StringRes.status_closed);
			} else if (status == 2) {
				result = activity.getResources().getString(StringRes.status_no_answer);
			} else if (status == 5) {
				result = activity.getResources().getString(StringRes.status_waiting);
			} else if (status == 10) {
				result = activity.getResources().getString(StringRes.status_error);
			} else if (status == 4) {
				// Status 4 gives the same waiting text as status 5 for this type.
				result = activity.getResources().getString(StringRes.status_waiting);
			} else if (status == 9) {
				result = activity.getResources().getString(StringRes.status_pending);
			}
		} else if (dialogType == 9) {
			if (status == 8) {
				result = activity.getResources().getString(StringRes.status_connected);
			}
		} else if (dialogType == 11) {
			if (status == 12) {
				result = activity.getResources().getString(StringRes.status_processing);
			}
		}

		return result;
	}
}
