// Stand-in for Millennial Media (com.millennialmedia.android.MMInterstitial, SDK 5.x): an ad network whose servers
// aren't reachable here. fetch() loads no ad and tells the listener so (requestFailed); display() shows nothing.
package com.millennialmedia.android;

import android.content.Context;

public final class MMInterstitial implements MMAd {
    private String apid;
    private RequestListener listener;

    public MMInterstitial(Context context) {
    }

    public void setApid(String apid) {
        this.apid = apid;
    }

    @Override
    public String getApid() {
        return apid;
    }

    @Override
    public void setMMRequest(MMRequest request) {
    }

    @Override
    public void setListener(RequestListener listener) {
        this.listener = listener;
    }

    public void fetch() {
        MMSDK.reportNoAd(this, listener);
    }

    /** No ad is ever available, so nothing is shown (false, as the real one answers then). */
    public boolean display() {
        return false;
    }
}
