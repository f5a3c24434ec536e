/*
 * Parcelable creator for Manager. It builds an instance with the Manager(Parcel) constructor and
 * allocates Manager arrays.
 */
package com.m123.chat.android.library.business;

import android.os.Parcel;
import android.os.Parcelable;

final class ManagerCreator implements Parcelable.Creator
{
	@Override
	public final Object createFromParcel(Parcel in)
	{
		return new Manager(in);
	}

	@Override
	public final Object[] newArray(int size)
	{
		return new Manager[size];
	}
}
