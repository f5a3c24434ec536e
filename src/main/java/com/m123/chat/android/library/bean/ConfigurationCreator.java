/*
 * Recreates Configuration objects from a Parcel via their Parcel constructor and supplies
 * correctly typed Configuration arrays.
 */
package com.m123.chat.android.library.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class ConfigurationCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel p) {
		return new Configuration(p);
	}

	@Override
	public final Object[] newArray(int num) {
		return new Configuration[num];
	}
}
