package com.m123.chat.android.library;

/** Resource ids the code uses under this holder. */
public final class AnimIds {
    public static final int enterAnim = R.anim.forward_enter;
    public static final int exitAnim = R.anim.forward_exit;
    public static final int popEnterAnim = R.anim.back_enter;
    public static final int popExitAnim = R.anim.back_exit;
}
