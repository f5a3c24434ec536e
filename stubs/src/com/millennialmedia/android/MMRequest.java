// Stand-in for Millennial Media (com.millennialmedia.android.MMRequest, SDK 5.x): an ad network whose servers aren't
// reachable here. It takes the targeting the app gives it; no ad is fetched with it.
package com.millennialmedia.android;

public final class MMRequest {
    public void setAge(String age) {
    }

    public void setGender(String gender) {
    }
}
