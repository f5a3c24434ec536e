/*
 * Rebuilds Album objects from a Parcel through Album's Parcel constructor and allocates typed
 * Album arrays.
 */
package com.m123.chat.android.library.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class AlbumCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel p) {
		return new Album(p);
	}

	@Override
	public final Object[] newArray(int num) {
		return new Album[num];
	}
}
