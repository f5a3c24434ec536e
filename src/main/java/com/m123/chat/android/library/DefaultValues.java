/*
 * Holds shared date patterns and three sets of numbered Integer constants. UserAdapter unboxes
 * typeTwo, typeThree and the kind values to compare them with a user's service type and dating
 * sex.
 */
package com.m123.chat.android.library;

import java.text.SimpleDateFormat;

public final class DefaultValues {
	public static final SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
	public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
	public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * These are boxed Integers, so comparing one with an int unboxes it and compares values, not
	 * references.
	 */
	public static final Integer typeOne = 1;
	public static final Integer typeTwo = 2;
	public static final Integer typeThree = 3;

	public static final Integer kindOne = 1;
	public static final Integer kindTwo = 2;
	public static final Integer kindThree = 3;

	public static final Integer levelOne = 1;
	public static final Integer levelTwo = 2;
	public static final Integer levelThree = 3;
}
