// Stand-in for Millennial Media (com.millennialmedia.android.MMAdView, SDK 5.x): an ad network whose servers aren't
// reachable here. An empty banner view: getAd() loads no ad and tells the listener so (requestFailed).
package com.millennialmedia.android;

import android.content.Context;
import android.widget.RelativeLayout;

public final class MMAdView extends RelativeLayout implements MMAd {
    private String apid;
    private RequestListener listener;

    public MMAdView(Context context) {
        super(context);
    }

    public void setApid(String apid) {
        this.apid = apid;
    }

    @Override
    public String getApid() {
        return apid;
    }

    public void setWidth(int width) {
    }

    public void setHeight(int height) {
    }

    @Override
    public void setMMRequest(MMRequest request) {
    }

    @Override
    public void setListener(RequestListener listener) {
        this.listener = listener;
    }

    public void getAd() {
        MMSDK.reportNoAd(this, listener);
    }
}
