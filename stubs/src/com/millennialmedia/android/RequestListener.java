// Stand-in for Millennial Media (com.millennialmedia.android.RequestListener, SDK 5.x): an ad network whose servers
// aren't reachable here. Same callbacks as the real interface; the stand-in ads only ever call requestFailed.
package com.millennialmedia.android;

public interface RequestListener {
    void MMAdOverlayLaunched(MMAd mmAd);

    void MMAdOverlayClosed(MMAd mmAd);

    void MMAdRequestIsCaching(MMAd mmAd);

    void onSingleTap(MMAd mmAd);

    void requestCompleted(MMAd mmAd);

    void requestFailed(MMAd mmAd, MMException error);
}
