/*
 * Rebuilds Distributions objects from a Parcel for Distributions.CREATOR, which Agencies reads
 * through readParcelable, and allocates matching arrays.
 */
package com.m123.chat.android.library.bean.advertising;

import android.os.Parcel;
import android.os.Parcelable;

final class DistributionsCreator implements Parcelable.Creator {
	
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new Distributions(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new Distributions[size];
    }
}
