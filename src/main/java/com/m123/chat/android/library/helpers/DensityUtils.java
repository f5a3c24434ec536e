package com.m123.chat.android.library.helpers;

import android.content.Context;

public final class DensityUtils {

	/**
	 * Scale from the logical display density. For example, a density of 2.0 means 10 dp
	 * becomes 20 px.
	 */
	private static float getXdpiScale(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}
	
	public static int dpToPx(Context context, int dp) {
	   float scale = getXdpiScale(context);
	   return Math.round(dp * scale);
	}
	
	public static int pxToDp(Context context, int px) {
	   float scale = getXdpiScale(context);
	   return Math.round(px / scale);
	}
}
