// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdRequest): AdMob isn't available here. The request keeps
// the targeting the app gives it (gender, birthday, location); no ad is ever fetched with it.
package com.google.android.gms.ads;

import android.location.Location;

import java.util.Date;

public final class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;

    private final int gender;
    private final Date birthday;
    private final Location location;

    private AdRequest(Builder builder) {
        gender = builder.gender;
        birthday = builder.birthday;
        location = builder.location;
    }

    public int getGender() {
        return gender;
    }

    public Date getBirthday() {
        return birthday;
    }

    public Location getLocation() {
        return location;
    }

    public static final class Builder {
        private int gender;
        private Date birthday;
        private Location location;

        public Builder setGender(int gender) {
            this.gender = gender;
            return this;
        }

        public Builder setBirthday(Date birthday) {
            this.birthday = birthday;
            return this;
        }

        public Builder setLocation(Location location) {
            this.location = location;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
