/*
 * Recreates Department objects from a Parcel via their Parcel constructor and supplies correctly
 * typed Department arrays.
 */
package com.m123.chat.android.library.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class DepartmentCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel p) {
		return new Department(p);
	}

	@Override
	public final Object[] newArray(int num) {
		return new Department[num];
	}
}
