/*
 * Recreates SignInformations objects from a Parcel via their Parcel constructor and supplies
 * correctly typed SignInformations arrays.
 */
package com.m123.chat.android.library.bean;

import android.os.Parcel;
import android.os.Parcelable;

final class SignInformationsCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel p) {
		return new SignInformations(p);
	}

	@Override
	public final Object[] newArray(int num) {
		return new SignInformations[num];
	}
}
