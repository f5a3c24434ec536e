// Stand-in for Google Mobile Ads (com.google.android.gms.ads.AdSize): AdMob isn't available here.
package com.google.android.gms.ads;

public final class AdSize {
    /** Full width, automatic height, as the real SMART_BANNER. */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
