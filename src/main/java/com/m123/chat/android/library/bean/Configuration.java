package com.m123.chat.android.library.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.m123.chat.android.library.bean.advertising.Advertising;
import com.m123.chat.android.library.bean.versionning.Versionning;

/**
 * Configuration.
 */
public class Configuration implements Parcelable {
	/**
	 * To create configuration instances from parcels.
	 */
	public static final Parcelable.Creator CREATOR = new ConfigurationCreator();
	/**
	 * The advertising during chat.
	 */
	private Advertising advertising = null;
	/**
	 * The versionning information.
	 */
	private Versionning versionning = null;

	/**
	 * Standard constructor.
	 */
	public Configuration() {
		super();
		this.advertising = null;
		this.versionning = null;
	}

	/**
	 * To create configuration instances from parcels.
	 */
	protected Configuration(Parcel parcelIn) {
		// Read order must match writeToParcel: advertising, then versionning. Either may come back
		// null.
		this.advertising = (Advertising) parcelIn.readParcelable(Advertising.class.getClassLoader());
		this.versionning = (Versionning) parcelIn.readParcelable(Versionning.class.getClassLoader());
	}

	/**
	 * To retrieve the advertising field.
	 *
	 * @return The advertising.
	 */
	public final Advertising getAdvertising() {
		return this.advertising;
	}

	/**
	 * To set the advertising field.
	 */
	public final void setAdvertising(final Advertising advertising) {
		this.advertising = advertising;
	}

	/**
	 * To set the versionning field.
	 */
	public final void setVersionning(final Versionning versionning) {
		this.versionning = versionning;
	}

	/**
	 * To retrieve the versionning field.
	 *
	 * @return The versionning informations.
	 */
	public final Versionning getVersionning() {
		return this.versionning;
	}

	/*
	 * (non-Javadoc)
	 * @see android.os.Parcelable#describeContents()
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Each part appears only if it is set. With neither set the result is an empty string, and
		// otherwise it starts with a comma.
		StringBuilder builder = new StringBuilder();
		if (this.advertising != null) {
			builder.append(",advertising=[").append(this.advertising.toString()).append("]");
		}
		if (this.versionning != null) {
			builder.append(",versionning=[").append(this.versionning.toString()).append("]");
		}
		return builder.toString();
	}

	/*
	 * (non-Javadoc)
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Null fields are written as null entries and read back as null. Keep this order in step
		// with the parcel constructor.
		dest.writeParcelable(this.advertising, flags);
		dest.writeParcelable(this.versionning, flags);
	}
}
