// Stand-in for Millennial Media (com.millennialmedia.android.MMSDK, SDK 5.x): an ad network whose servers aren't
// reachable here. Only the default ad view id the app sets on its banner.
package com.millennialmedia.android;

public final class MMSDK {
    private static final int DEFAULT_AD_ID = 0x4D4D0001;

    private MMSDK() {
    }

    public static int getDefaultAdId() {
        return DEFAULT_AD_ID;
    }

    /** Tells the listener, on the main thread as the real SDK does, that no ad came (used by the stand-in ads). */
    static void reportNoAd(final MMAd ad, final RequestListener listener) {
        if (listener != null) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.requestFailed(ad, new MMException("No ad: the Millennial Media service is not available here",
                            MMException.REQUEST_NOT_FILLED));
                }
            });
        }
    }
}
