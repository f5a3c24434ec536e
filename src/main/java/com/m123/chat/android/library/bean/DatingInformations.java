package com.m123.chat.android.library.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Dating informations
 */
public class DatingInformations implements Parcelable {
    /**
     * To create dating informations instances from parcels.
     */
    public static final Parcelable.Creator CREATOR = new DatingInformationsCreator();

    /**
     * The sex (user sex).
     */
    private Integer sex = null;

    /**
     * The type of the dating.
     */
    private Integer type = null;

    /**
     * Standard constructor.
     */
    public DatingInformations() {
        super();
        this.sex = null;
        this.type = null;
    }

    /**
     * Standard constructor with parcel.
     *
     * @param parcelIn The parcel to create the object.
     */
    protected DatingInformations(Parcel parcelIn) {
        // Reads sex, then type, matching writeToParcel.
        this.sex = parcelIn.readInt();
        // 0 in the parcel stands for no value
        if (this.sex.intValue() == 0) {
            this.sex = null;
        }
        // As with sex, a real value of 0 cannot survive the trip and comes back null.
        this.type = parcelIn.readInt();
        if (this.type.intValue() == 0) {
            this.type = null;
        }
    }

    /**
     * To retrieve the type field.
     *
     * @return The type field.
     */
    public final Integer getType() {
        return this.type;
    }

    /**
     * To set the type field.
     *
     * @param type The type of filter.
     */
    public final void setType(final Integer type) {
        this.type = type;
    }

    /**
     * To retrieve the sex field.
     *
     * @return The sex filter.
     */
    public final Integer getSex() {
        return this.sex;
    }

    /**
     * To set the field sex.
     *
     * @param sex The field sex.
     */
    public final void setSex(final Integer sex) {
        this.sex = sex;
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

        // Null fields print as "null".
        buffer.append("sex=").append(this.sex);
        buffer.append(", type=").append(this.type);

        return buffer.toString();
    }

    /*
     * (non-Javadoc)
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // null is written as 0 so the reader can restore it. A set value of 0 therefore also reads
        // back as null.
        if (this.sex == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(this.sex);
        }
        if (this.type == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(this.type);
        }
    }
}
