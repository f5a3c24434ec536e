/*
 * Rebuilds User objects from a Parcel through User's protected Parcel constructor and allocates
 * typed User arrays.
 */
package com.m123.chat.android.library.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class UserCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel p) {
		return new User(p);
	}

	@Override
	public final Object[] newArray(int num) {
		return new User[num];
	}
}
