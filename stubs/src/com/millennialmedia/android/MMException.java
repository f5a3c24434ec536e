// Stand-in for Millennial Media (com.millennialmedia.android.MMException, SDK 5.x): an ad network whose servers aren't
// reachable here. The error the stand-in ads report; the code value is the stand-in's own.
package com.millennialmedia.android;

public class MMException extends Exception {
    static final int REQUEST_NOT_FILLED = 17;

    private final int code;

    MMException(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
