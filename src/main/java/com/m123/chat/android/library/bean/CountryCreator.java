/*
 * Rebuilds Country objects from a Parcel through Country's Parcel constructor and allocates typed
 * Country arrays.
 */
package com.m123.chat.android.library.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class CountryCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel p) {
		return new Country(p);
	}

	@Override
	public final Object[] newArray(int num) {
		return new Country[num];
	}
}
