// Stand-in for Millennial Media (com.millennialmedia.android.MMAd, SDK 5.x): an ad network whose servers aren't
// reachable here. The ad interface, with the members the app calls.
package com.millennialmedia.android;

public interface MMAd {
    String getApid();

    void setMMRequest(MMRequest request);

    void setListener(RequestListener listener);
}
