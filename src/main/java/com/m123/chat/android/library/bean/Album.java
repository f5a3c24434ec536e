package com.m123.chat.android.library.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Album of pictures.
 */
public class Album implements Parcelable {

	/**
	 * To create album instances from parcel.
	 */
	public static final Parcelable.Creator CREATOR = new AlbumCreator();

	/**
	 * The album id.
	 */
	private String id = null;

	/**
	 * The title of the album.
	 */
	private String title = null;

	/**
	 * To know if the album is the default one.
	 */
	private boolean isDefault = false;

	/**
	 * The contents of the album.
	 */
	private ArrayList contents = null;
	
	/**
	 * The type of album.
	 */
	public int type;
	
	/**
	 * The status.
	 */
	private int status;

	/**
	 * Standard constructor.
	 */
	public Album() {
		super();
		this.title = null;
		this.isDefault = false;
		this.contents = null;
	}

	/**
	 * Private constructor used to create album instances from parcel.
	 * 
	 * @param parcelIn The parcel.
	 */
	@SuppressWarnings("unchecked")
	protected Album(Parcel parcelIn) {
		// Reads must follow writeToParcel exactly: id, title, status, default flag as text,
		// content count, contents, type.
		this.id = parcelIn.readString();
		this.title = parcelIn.readString();
		this.status = parcelIn.readInt();
		// The flag travels as "true" or "false" text. Any other text reads as false.
		this.isDefault = Boolean.parseBoolean(parcelIn.readString());

		int max = parcelIn.readInt();
		// A count of zero or less leaves contents null rather than an empty list.
		if (max > 0) {
			Content content = null;
			for (int index = 0; index < max; index++) {
				// Items are loaded with the Content class loader.
				content = parcelIn.readParcelable(Content.class.getClassLoader());
				if (this.contents == null || this.contents.size() <= 0) {
					this.contents = new ArrayList();
				}
				this.contents.add(content);
			}
		}
		this.type = parcelIn.readInt();
	}
	
	/**
	 * To retrieve the status.
	 * @return The status.
	 */
	public final int getStatus() {
		return this.status;
	}
	
	/**
	 * To set a status.
	 * @param status The status to set.
	 */
	public final void setStatus(int status) {
		this.status = status;
	}

	/**
	 * To add a picture to the album.
	 *
	 * @param content The picture to add.
	 */
	public final void addContent(final Content content) {
		// The list is created lazily, since the default constructor and an empty parcel both leave
		// contents null.
		if (this.contents == null) {
			this.contents = new ArrayList();
		}
		
		this.contents.add(content);
	}
	
	/**
	 * To set the id.
	 * @param id The id.
	 */
	public final void setId(String id) {
		this.id = id;
	}

	/**
	 * To set the contents field.
	 *
	 * @param contents The contents to set.
	 */
	public final void setContents(final ArrayList contents) {
		this.contents = contents;
	}

	/**
	 * To set the isDefault field.
	 *
	 * @param value The value to set.
	 */
	public final void setDefault(final boolean value) {
		this.isDefault = value;
	}

	/**
	 * To return the contents field as a list.
	 *
	 * @return The list.
	 */
	public final ArrayList getContents() {
		return this.contents;
	}

	/**
	 * To set the type field.
	 *
	 * @param type The type to set.
	 */
	public final void setType(final int type) {
		this.type = type;
	}

	/**
	 * To set the title field.
	 *
	 * @param title The title to set.
	 */
	public final void setTitle(final String title) {
		this.title = title;
	}

	/**
	 * To return the type field.
	 *
	 * @return The type of album of picture.
	 */
	public final int getType() {
		return this.type;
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
		StringBuilder builder = new StringBuilder();
		builder.append("id=").append(this.id).append(", title=").append(this.title).append(", status=").append(this.status).append(", isDefault=").append(this.isDefault).append(", type=").append(this.type).append("contents.size=").append(this.contents != null ? this.contents.size() : 0);
		return builder.toString();
	}

	/*
	 * (non-Javadoc)
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.id);
		dest.writeString(this.title);
		dest.writeInt(this.status);
		dest.writeString(Boolean.toString(this.isDefault));

		// Null and empty contents both write a count of 0, so both read back as null.
		if (this.contents != null && this.contents.size() > 0) {
			dest.writeInt(this.contents.size());
			for (int index = 0; index < this.contents.size(); index++) {
				// Every item must be Parcelable, because of the cast here.
				dest.writeParcelable((Parcelable) this.contents.get(index), flags);
			}
		}else {
			dest.writeInt(0);
		}
		// Type goes last, after the contents, to match the read order.
		dest.writeInt(this.type);
	}
}
