package com.m123.chat.android.library.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable rebuilt by SignInformationsCreator. Nothing in the code reads or writes any field of
 * it, so it carries none.
 */
public class SignInformations implements Parcelable {

	public static final Parcelable.Creator CREATOR = new SignInformationsCreator();

	public SignInformations() {
		super();
	}

	protected SignInformations(Parcel parcelIn) {
		super();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
