/*
 * Sets the Century Gothic font from the app's assets on each text view in a list.
 */
package com.m123.chat.android.library.helpers;

import android.app.Activity;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.ArrayList;

public final class TypefaceApplier {

	public static void applyTypeface(Activity activity, ArrayList<TextView> views) {
		// A null or empty list returns before the font asset is loaded.
		if ((views != null) && (views.size() > 0)) {
			Typeface defaultTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/century_gothic.ttf");

			for (TextView currentView : views) {
				currentView.setTypeface(defaultTypeface);
			}
		}
	}
}
