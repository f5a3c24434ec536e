/*
 * Rebuilds Content objects from a Parcel through Content's Parcel constructor and allocates typed
 * Content arrays.
 */
package com.m123.chat.android.library.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class ContentCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel p) {
		return new Content(p);
	}

	@Override
	public final Object[] newArray(int num) {
		return new Content[num];
	}
}
