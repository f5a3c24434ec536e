// Stand-in for the Swelen ad SDK (com.swelen.ads): an ad network whose servers aren't reachable here. Its real names
// are unknown (obfuscated SDK), so this keeps the names the app calls: the ad view w with a(q) set listener, g() close,
// h() resume, i() pause. It loads no ad and tells its listener so (l()) on the main thread after it is made.
package com.swelen.ads;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class w extends FrameLayout {
    private q listener;

    public w(Context context, String slotId) {
        this(context, slotId, null);
    }

    public w(Context context, String slotId, Location location) {
        super(context);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.l();
                }
            }
        });
    }

    /** Sets the listener. */
    public void a(q listener) {
        this.listener = listener;
    }

    /** Closes the ad: takes the view off the screen. */
    public void g() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /** Resume. */
    public void h() {
    }

    /** Pause. */
    public void i() {
    }
}
