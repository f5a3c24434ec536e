/*
 * Maps string resource ids for the search screen and its dialog to constants named exactly like
 * the resources, so each field holds the same id as its R.string entry.
 */
package com.m123.chat.android.library;

/** Resource ids the code uses under this holder. */
public final class Strings {
    /**
     * Labels for a dialog's positive and negative buttons.
     */
    public static final int dialog_positive_button = R.string.dialog_positive_button;
    public static final int dialog_negative_button = R.string.dialog_negative_button;
    public static final int search_dialog_title = R.string.search_dialog_title;
    public static final int search_dialog_message = R.string.search_dialog_message;
    public static final int search_screen_title = R.string.search_screen_title;
    public static final int search_title = R.string.search_title;
    /**
     * search_sex_options is a single string id, not a string-array id.
     */
    public static final int search_sex_options = R.string.search_sex_options;
    public static final int search_sex_header = R.string.search_sex_header;
    public static final int search_nickname_header = R.string.search_nickname_header;
    public static final int search_nickname_label = R.string.search_nickname_label;
    public static final int search_age_header = R.string.search_age_header;
    public static final int search_picture_label = R.string.search_picture_label;
    public static final int search_albums_label = R.string.search_albums_label;
    public static final int search_button = R.string.search_button;
}
