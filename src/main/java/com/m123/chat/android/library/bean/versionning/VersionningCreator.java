/*
 * Rebuilds Versionning objects from a Parcel through their protected constructor, and allocates
 * Versionning arrays. It is exposed as Versionning.CREATOR.
 */
package com.m123.chat.android.library.bean.versionning;

import android.os.Parcel;
import android.os.Parcelable;

final class VersionningCreator implements Parcelable.Creator
{
	@Override
	public final Object createFromParcel(Parcel in)
	{
		return new Versionning(in);
	}

	@Override
	public final Object[] newArray(int size)
	{
		return new Versionning[size];
	}
}
