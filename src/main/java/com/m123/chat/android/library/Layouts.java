package com.m123.chat.android.library;

/** Resource ids the code uses under this holder. */
public final class Layouts {
    public static final int fragment_search = R.layout.fragment_search;
}
