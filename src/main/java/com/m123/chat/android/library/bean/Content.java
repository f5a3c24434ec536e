package com.m123.chat.android.library.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Content item (picture, video).
 */
public class Content implements Parcelable {
    /**
     * To create content instances from parcels.
     */
    public static final Parcelable.Creator CREATOR = new ContentCreator();
    
    /**
     * The base64 image.
     */
    private String base = null;
    
    /**
     * The id.
     */
    private String id = null;
    
    /**
     * The content type (picture or video).
     */
    private Integer type = null;
    
    /**
     * For external video service (youtube).
     */
    private String externalUrl = null;
    
	/**
	 * To know if the picture is stored in data base for caching.
	 */
	private int databaseId;
    
    /**
     * Standard constructor.
     */
    public Content() {
        // databaseId keeps its default of 0.
        super();
        this.base = null;
        this.id = null;
        this.type = null;
        this.externalUrl = null;
    }
    
    /**
     * Parcel constructor.
     * @param parcelIn The parcel.
     */
    protected Content(Parcel parcelIn) {
		// Read order must match writeToParcel: base, id, type, externalUrl, databaseId.
		this.base = parcelIn.readString();
		this.id = parcelIn.readString();
		// type is read as a plain int, so it never comes back null even though the field allows
		// null.
		this.type = parcelIn.readInt();
		this.externalUrl = parcelIn.readString();
		this.databaseId = parcelIn.readInt();
	}
    
    /**
     * To retrieve the base64 image.
     * @return The base64 image.
     */
    public final String getBase() {
        return this.base;
    }
    
    /**
     * To set the database id.
     *
     * @param databaseId The database id. 
     */
	public final void setDatabaseId(final int databaseId) {
		this.databaseId = databaseId;
	}
    
    /**
     * To set the type field.
     * @param type The type field.
     */
    public final void setType(final Integer type) {
        this.type = type;
    }
    
    /**
     * To set the base64 image.
     * @param base The base 64 image.
     */
    public final void setBase(final String base) {
        this.base = base;
    }
    
    /**
     * To retrieve the id field.
     * @return The id.
     */
    public final String getId() {
        return this.id;
    }
    
    /**
     * To set the id field.
     * @param id The id.
     */
    public final void setId(final String id) {
        this.id = id;
    }
    
    /**
     * To retrieve the type field.
     * @return The type.
     */
    public final Integer getType() {
        return this.type;
    }
    
    /**
     * To set the external url for the video.
     *
     * @param externalUrl The url.
     */
    public final void setExternalUrl(final String externalUrl) {
        this.externalUrl = externalUrl;
    }
    
    /**
     * To return the content external url.
     *
     * @return The external url.
     */
    public final String getExternalUrl() {
        return this.externalUrl;
    }
    
    /*
     * (non-Javadoc)
     * @see android.os.Parcelable#describeContents()
     */
    @Override
    public int describeContents() {
        return 0;
    }
    
    /**
     * To retrieve the database id.
     *
     * @return The database id.
     */
    public final int getDatabaseId() {
    	return this.databaseId;
    }
    
    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        
        // The output includes the whole base64 string, so it can be long.
        builder.append("base=").append(this.base).append(", id=").append(this.id).append(", type=").append(this.type).append(", externalUrl=").append(this.externalUrl).append(", databaseId=").append(this.databaseId);
        
        return builder.toString();
    }
    
    /*
     * (non-Javadoc)
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.base);
        dest.writeString(this.id);
        // The Integer is unboxed here, so type must be non-null before the object is parcelled.
        dest.writeInt(this.type);
        dest.writeString(this.externalUrl);
        // An unset databaseId travels as 0.
        dest.writeInt(this.databaseId);
    }
}
