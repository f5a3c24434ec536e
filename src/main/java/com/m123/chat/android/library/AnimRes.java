/*
 * Holds constants that give four animation resources many names: every field resolves to
 * forward_enter, forward_exit, back_enter or back_exit, so callers using different names get the
 * same transitions.
 */
package com.m123.chat.android.library;

/** Resource ids the code uses under this holder. */
public final class AnimRes {
    /**
     * Each name group repeats one mapping: the enter and exit names use the forward pair, and the
     * pop and back names use the back pair.
     */
    public static final int fragmentEnter = R.anim.forward_enter;
    public static final int fragmentExit = R.anim.forward_exit;
    public static final int fragmentPopEnter = R.anim.back_enter;
    public static final int fragmentPopExit = R.anim.back_exit;
    public static final int enter = R.anim.forward_enter;
    public static final int exit = R.anim.forward_exit;
    public static final int popEnter = R.anim.back_enter;
    public static final int popExit = R.anim.back_exit;
    public static final int backEnter = R.anim.back_enter;
    public static final int backExit = R.anim.back_exit;
    public static final int back_enter = R.anim.back_enter;
    public static final int back_exit = R.anim.back_exit;
    public static final int pop_enter = R.anim.back_enter;
    public static final int pop_exit = R.anim.back_exit;
    /**
     * The slide names follow the same split: slideInRight and slideOutLeft use the forward pair,
     * and slideInLeft and slideOutRight use the back pair.
     */
    public static final int slideInRight = R.anim.forward_enter;
    public static final int slideOutLeft = R.anim.forward_exit;
    public static final int slideInLeft = R.anim.back_enter;
    public static final int slideOutRight = R.anim.back_exit;
    public static final int enterAnimation = R.anim.forward_enter;
    public static final int exitAnimation = R.anim.forward_exit;
    public static final int popEnterAnimation = R.anim.back_enter;
    public static final int popExitAnimation = R.anim.back_exit;
}
