package com.m123.chat.android.library.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Country.
 */
public class Country implements Parcelable {
    
    /**
     * To create country instances from parcels.
     */
    public static final Parcelable.Creator CREATOR = new CountryCreator();
    
    /**
     * The name of the country.
     */
    private String name;
    
    /**
     * The code.
     */
    private String code;
    
    /**
     * Standard constructor.
     */
    public Country() {
        super();
        this.name = null;
        this.code = null;
    }
    
    /**
     * Standard parcel constructor.
     *
     * @param parcelIn The parcel.
     */
    protected Country(Parcel parcelIn) {
        // Code comes before name, matching writeToParcel. Swapping either side swaps the two
        // fields.
        this.code = parcelIn.readString();
        this.name = parcelIn.readString();
    }
    
    /**
     * To return the name of the country.
     *
     * @return The name of the country.
     */
    public final String getName() {
        return this.name;
    }
    
    /**
     * To set the name field.
     *
     * @param value The value to set.
     */
    public final void setName(final String value) {
        this.name = value;
    }
    
    /**
     * To return the code field.
     *
     * @return The code field.
     */
    public final String getCode() {
        return this.code;
    }
    
    /**
     * To set the code field.
     *
     * @param value The code to set.
     */
    public final void setCode(final String value) {
        this.code = value;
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
        StringBuilder buffer = new StringBuilder();
        
        // The output is code-name, for example "FR-France". Null parts print as "null".
        buffer.append(this.code).append("-").append(this.name);
        
        return buffer.toString();
    }
    
    /*
     * (non-Javadoc)
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must stay code, then name, to match the parcel constructor.
        dest.writeString(this.code);
        dest.writeString(this.name);
    }
}
