package com.m123.chat.android.library.helpers;

import android.content.Context;

public final class DensityUtils {

	/**
	 * Scale from horizontal dpi relative to 160. For example, an xdpi of 320 gives 2.0, so 10 dp
	 * becomes 20 px.
	 */
	private static float getXdpiScale(Context context) {
		return ((float)context.getResources().getDisplayMetrics().xdpi)/160f;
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
