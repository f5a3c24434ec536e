/*
 * Rebuilds DistributionAgency objects from a Parcel for DistributionAgency.CREATOR, which
 * Distributions passes to readTypedList, and allocates matching arrays.
 */
package com.m123.chat.android.library.bean.advertising;

import android.os.Parcel;
import android.os.Parcelable;

final class DistributionAgencyCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new DistributionAgency(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new DistributionAgency[size];
    }
}
