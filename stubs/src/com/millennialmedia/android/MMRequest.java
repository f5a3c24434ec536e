// Stand-in for Millennial Media (com.millennialmedia.android.MMRequest, SDK 5.x): an ad network whose servers aren't
// reachable here. It keeps the targeting the app gives it.
package com.millennialmedia.android;

public final class MMRequest {
    private String age;
    private String gender;

    public void setAge(String age) {
        this.age = age;
    }

    public String getAge() {
        return age;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGender() {
        return gender;
    }
}
