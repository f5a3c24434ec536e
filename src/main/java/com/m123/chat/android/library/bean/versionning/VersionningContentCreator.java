/*
 * Rebuilds VersionningContent objects from a Parcel through their protected constructor, and
 * allocates typed arrays for them. It is exposed as VersionningContent.CREATOR.
 */
package com.m123.chat.android.library.bean.versionning;

import android.os.Parcel;
import android.os.Parcelable;

final class VersionningContentCreator implements Parcelable.Creator
{
	@Override
	public final Object createFromParcel(Parcel in)
	{
		return new VersionningContent(in);
	}

	@Override
	public final Object[] newArray(int size)
	{
		return new VersionningContent[size];
	}
}
