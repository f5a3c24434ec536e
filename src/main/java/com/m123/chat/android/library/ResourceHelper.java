package com.m123.chat.android.library;

/** Resource ids the code uses under this holder. */
public final class ResourceHelper {
    public static final int APPEAR_ANIMATION = R.anim.forward_enter;
    public static final int DISAPPEAR_ANIMATION = R.anim.forward_exit;
}
