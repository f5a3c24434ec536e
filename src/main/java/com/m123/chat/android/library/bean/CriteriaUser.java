package com.m123.chat.android.library.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Criteria for user searching.
 */
public class CriteriaUser implements Parcelable {

    /**
     * To create criteria instances from parcels.
     */
    public static final Parcelable.Creator CREATOR = new CriteriaUserCreator();

    /**
     * The max user to return.
     */
    private int maxCount = 20;

    /**
     * The page (for pagination).
     */
    private int page = 0;

    /**
     * The sex of the users to find.
     */
    private int sex = -1;

    /**
     * To search only for a service type.
     */
    private Integer serviceType = new Integer(-1);

    /**
     * To search for a dating sex.
     */
    private Integer datingSex = new Integer(-1);

    /**
     * To search only for a given dating type.
     */
    private Integer datingType = new Integer(-1);

    /**
     * The age min to use for the search.
     */
    private int ageMin = 18;

    /**
     * The age max to use for the search.
     */
    private int ageMax = 99;

    /**
     * To search only user with picture.
     */
    private boolean onlyUsersWithPicture = Boolean.FALSE;

    /**
     * To search only users with albums.
     */
    private boolean onlyWithAlbums = Boolean.FALSE;

    /**
     * The nickname start with.
     */
    private String nickname = null;

    /**
     * The keyword to search with.
     */
    private String keyword = null;

    /**
     * The country to search with.
     */
    private String country = null;

    /**
     * The department to limit search.
     */
    private String department = null;

    /**
     * To search only connected users.
     */
    private boolean onlyConnected = Boolean.FALSE;
    
    /**
     * To search by nearness.
     */
    private boolean sortByNearness = Boolean.FALSE;
    
    /**
     * Distance Min.
     */
	private int distanceMin = 0;
	
	/**
	 * Distance Max.
	 */
	private int distanceMax = 0;	

    /**
     * Standard contructor.
     */
    public CriteriaUser() {
        // Relies on the field defaults: 20 results, page 0, sex and the three Integer filters at
        // -1, ages 18 to 99, every flag false, strings null and distances 0.
        super();
    }

    /**
     * Contructor with parcel.
     * @param parcelIn The parcel.
     */
    protected CriteriaUser(Parcel parcelIn) {
        // Reads must follow writeToParcel field for field: eight ints, two flag strings, four
        // strings, two flag strings, then two ints. Adding a field means adding it at the same
        // place on both sides.
        this.maxCount = parcelIn.readInt();
        this.page = parcelIn.readInt();
        this.sex = parcelIn.readInt();
        // The Integer filters travel as plain ints, so they never read back as null.
        this.serviceType = parcelIn.readInt();
        this.datingSex = parcelIn.readInt();
        this.datingType = parcelIn.readInt();
        this.ageMin = parcelIn.readInt();
        this.ageMax = parcelIn.readInt();
        // Flags travel as "true" or "false" text. Any other text, null included, reads as false.
        this.onlyUsersWithPicture = Boolean.parseBoolean(parcelIn.readString());
        this.onlyWithAlbums = Boolean.parseBoolean(parcelIn.readString());
        // These strings may be null and read back as null.
        this.nickname = parcelIn.readString();
        this.keyword = parcelIn.readString();
        this.country = parcelIn.readString();
        this.department = parcelIn.readString();
        this.onlyConnected = Boolean.parseBoolean(parcelIn.readString());
        this.sortByNearness = Boolean.parseBoolean(parcelIn.readString());
        this.distanceMin = parcelIn.readInt();
        this.distanceMax = parcelIn.readInt();
    }

    /**
     * To set the maximum count of users to load.
     *
     * @param max The maximum.
     */
    public final void setMaxCount(final int max) {
        // No range is checked here.
        this.maxCount = max;
    }

    /**
     * To return the maximum count field.
     *
     * @return The maximum.
     */
    public final int getMaxCount() {
        return this.maxCount;
    }

    /**
     * To return the page field.
     *
     * @return The page field.
     */
    public final int getPage() {
        return this.page;
    }

    /**
     * To set the page field.
     *
     * @param value The page wanted.
     */
    public final void setPage(final int value) {
        this.page = value;
    }

    /**
     * To set the service type field.
     *
     * @param serviceType The service type.
     */
    public final void setServiceType(final Integer serviceType) {
        // null is accepted here but must be replaced before parcelling, because writeToParcel
        // unboxes this value.
        this.serviceType = serviceType;
    }

    /**
     * To return the service type field.
     *
     * @return The service type.
     */
    public final Integer getServiceType() {
        return this.serviceType;
    }

    /**
     * To set the dating type field.
     *
     * @param datingType The dating type.
     */
    public final void setDatingType(final Integer datingType) {
        // The same rule as serviceType applies: null must not reach writeToParcel.
        this.datingType = datingType;
    }

    /**
     * To retrieve the dating type field.
     *
     * @return The dating type (could be null).
     */
    public final Integer getDatingType() {
        return this.datingType;
    }

    /**
     * To set the nickname field.
     *
     * @param nickname The nickname to set.
     */
    public final void setNickname(final String nickname) {
        this.nickname = nickname;
    }

    /**
     * To return the nickname field.
     *
     * @return The nickname of the user.
     */
    public final String getNickname() {
        return this.nickname;
    }

    /**
     * To return the dating sex field.
     *
     * @return The dating sex.
     */
    public final Integer getDatingSex() {
        // datingSex has no setter, so it stays -1 unless it is read from a parcel.
        return this.datingSex;
    }

    /**
     * To set the country field.
     *
     * @param country The country to set.
     */
    public final void setCountry(final String country) {
        this.country = country;
    }

    /**
     * To return the country field
     *
     * @return The country field.
     */
    public final String getCountry() {
        return this.country;
    }

    /**
     * To set the onlyWithAlbums field.
     *
     * @param onlyWithAlbums The value to set.
     */
    public final void setOnlyWithAlbums(final boolean onlyWithAlbums) {
        this.onlyWithAlbums = onlyWithAlbums;
    }

    /**
     * To retur the onlyWithAlbums field.
     *
     * @return The value of the field.
     */
    public final boolean isOnlyWithAlbums() {
        return this.onlyWithAlbums;
    }

    /**
     * To set the keyword field.
     *
     * @param keyword The keyword to set.
     */
    public final void setKeyword(final String keyword) {
        this.keyword = keyword;
    }

    /**
     * To retrieve the keyword field.
     *
     * @return The keyword field.
     */
    public final String getKeyword() {
        return this.keyword;
    }

    /**
     * To set the age min field.
     *
     * @param value The value to set.
     */
    public final void setAgeMin(final int value) {
        // Nothing keeps ageMin at or below ageMax. The defaults are 18 and 99.
        this.ageMin = value;
    }

    /**
     * To retrieve the age min field.
     *
     * @return The value.
     */
    public final int getAgeMin() {
        return this.ageMin;
    }

    /**
     * To set the age max field.
     *
     * @param value The value to set.
     */
    public final void setAgeMax(final int value) {
        this.ageMax = value;
    }

    /**
     * To retrieve the age max field.
     *
     * @return The age max field.
     */
    public final int getAgeMax() {
        return this.ageMax;
    }

    /**
     * To set the sex to search for.
     *
     * @param sex The sex to set.
     */
    public final void setSex(final int sex) {
        this.sex = sex;
    }

    /**
     * To return the sex to search.
     *
     * @return The sex to search.
     */
    public final int getSex() {
        return this.sex;
    }
    
    /**
     * To set the distance min.
     *
     * @param distanceMin The min distance.
     */
	public final void setDistanceMin(final int distanceMin) {
		// Distances default to 0 and are not checked against each other.
		this.distanceMin = distanceMin;
	}
    
    /**
     * To set the distance max.
     *
     * @param distanceMax The max distance.
     */
	public final void setDistanceMax(final int distanceMax) {
		this.distanceMax = distanceMax;
	}

    /**
     * To set the department field.
     *
     * @param department The department to set.
     */
    public final void setDepartment(final String department) {
        this.department = department;
    }

    /**
     * To return the department field.
     *
     * @return The department.
     */
    public final String getDepartment() {
        return this.department;
    }

    /**
     * To return the only users with pictures field.
     *
     * @return The value of the field.
     */
    public final boolean isOnlyUsersWithPicture() {
        return this.onlyUsersWithPicture;
    }

    /**
     * To set the only user with picture.
     *
     * @param onlyUsersWithPicture Should be true or false.
     */
    public final void setOnlyUsersWithPicture(final boolean onlyUsersWithPicture) {
        this.onlyUsersWithPicture = onlyUsersWithPicture;
    }

    /**
     * To return the onlyConnected field.
     *
     * @return The onlyConnected field.
     */
    public final boolean isOnlyConnected() {
        return this.onlyConnected;
    }

    /**
     * To set the onlyConnected field to true.
     */
    public final void enableOnlyConnected() {
        // There is no way to turn this off again, short of reading a parcel or building a new
        // object.
        this.onlyConnected = true;
    }
    
    /**
     * To return the sort by nearness field.
     *
     * @return The value of the field.
     */
    public final boolean isSortByNearness() {
    	return this.sortByNearness;
    }
    
    /**
     * To set the sort by nearness field to true.
     */
    public final void enableSortByNearness() {
    	// Like onlyConnected, this flag can only be switched on after construction.
    	this.sortByNearness = true;
    }

    /**
     * To return the distance min.
     *
     * @return The min distance.
     */
    public final int getDistanceMin() {
        return this.distanceMin;
    }

    /**
     * To return the distance max.
     *
     * @return The max distance.
     */
    public final int getDistanceMax() {
        return this.distanceMax;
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

        // Lists every field in parcel order.
        buffer.append("max=").append(this.maxCount);
        buffer.append(", page=").append(this.page);
        buffer.append(", sex=").append(this.sex);
        buffer.append(",serviceType=").append(this.serviceType);
        buffer.append(",datingSex=").append(this.datingSex);
        buffer.append(",datingType=").append(this.datingType);
        buffer.append(", ageMin=").append(this.ageMin);
        buffer.append(", ageMax=").append(this.ageMax);
        buffer.append(", onlyUsersWithPicture=").append(this.onlyUsersWithPicture);
        buffer.append(", onlyWithAlbums=").append(this.onlyWithAlbums);
        buffer.append(", nickname=").append(this.nickname);
        buffer.append(", keyword=").append(this.keyword);
        buffer.append(", country=").append(this.country);
        buffer.append(", department=").append(this.department);
        buffer.append(", onlyConnected=").append(this.onlyConnected);
        buffer.append(", sortByNearness=").append(this.sortByNearness);
        buffer.append(", distanceMin=").append(this.distanceMin);
        buffer.append(", distanceMax=").append(this.distanceMax);

        return buffer.toString();
    }

    /*
     * (non-Javadoc)
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the parcel constructor exactly.
        dest.writeInt(this.maxCount);    	
        dest.writeInt(this.page);    	
        dest.writeInt(this.sex);
        // These three Integer fields are unboxed, so none of them may be null when the object is
        // parcelled.
        dest.writeInt(this.serviceType);
        dest.writeInt(this.datingSex);
        dest.writeInt(this.datingType);
        dest.writeInt(this.ageMin);
        dest.writeInt(this.ageMax);
        // Booleans are written as text and read back with Boolean.parseBoolean.
        dest.writeString(Boolean.toString(this.onlyUsersWithPicture));
        dest.writeString(Boolean.toString(this.onlyWithAlbums));
        dest.writeString(this.nickname);
        dest.writeString(this.keyword);
        dest.writeString(this.country);
        dest.writeString(this.department);
        dest.writeString(Boolean.toString(this.onlyConnected));
        dest.writeString(Boolean.toString(this.sortByNearness));
        dest.writeInt(this.distanceMin);
        dest.writeInt(this.distanceMax);
    }
}
