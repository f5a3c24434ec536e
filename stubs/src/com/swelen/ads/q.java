// Stand-in for the Swelen ad SDK (com.swelen.ads): an ad network whose servers aren't reachable here. Its real names
// are unknown (the app was built against an obfuscated SDK), so this keeps the names the app calls: the ad listener
// with two no-argument callbacks, k() (ad closed) and l() (no ad / ad failed).
package com.swelen.ads;

public interface q {
    void k();

    void l();
}
