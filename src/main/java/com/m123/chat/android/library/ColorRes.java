/*
 * Gives color resources fixed names, several of them aliases of one resource. Editing a color
 * resource changes every alias of it at once, while repointing one field here changes only that
 * name.
 */
package com.m123.chat.android.library;

/** Resource ids the code uses under this holder. */
public final class ColorRes {
    public static final int bottomBarRegistered = R.color.bottomBarRegistered;
    public static final int bottomBarUnregistered = R.color.bottomBarUnregistered;
    public static final int headerMale = R.color.headerMale;
    public static final int headerFemale = R.color.headerFemale;
    public static final int tabPrimary = R.color.tabPrimary;
    public static final int tabSecondary = R.color.tabSecondary;
    public static final int male = R.color.male;
    public static final int female = R.color.female;
    public static final int panelBackground = R.color.panelBackground;
    public static final int panelBackgroundSelected = R.color.panelBackgroundSelected;
    /**
     * sexDefaultColor resolves to the same resource as male, and sexOtherColor to female.
     */
    public static final int sexDefaultColor = R.color.male;
    public static final int sexOtherColor = R.color.female;
    /**
     * rowBackground and rowSelectedBackground reuse the panel colors, so rows and panels show the
     * same colors in both states.
     */
    public static final int rowBackground = R.color.panelBackground;
    public static final int rowSelectedBackground = R.color.panelBackgroundSelected;
    /**
     * Three name pairs point at the same two text colors: errorText/normalText,
     * errorTextColor/defaultTextColor and error_text/default_text. defaultText below is a fourth
     * alias of default_text.
     */
    public static final int errorText = R.color.error_text;
    public static final int normalText = R.color.default_text;
    public static final int errorTextColor = R.color.error_text;
    public static final int defaultTextColor = R.color.default_text;
    public static final int error_text = R.color.error_text;
    public static final int default_text = R.color.default_text;
    public static final int drawerScrim = R.color.drawerScrim;
    public static final int menuBackground = R.color.menuBackground;
    public static final int menuBackgroundSelected = R.color.menuBackgroundSelected;
    public static final int menuText = R.color.menuText;
    public static final int menuTextSelected = R.color.menuTextSelected;
    public static final int maleBackground = R.color.maleBackground;
    public static final int femaleBackground = R.color.femaleBackground;
    public static final int defaultText = R.color.default_text;
    /**
     * disabledText and seekBarProgressColor each have their own resource and no alias here.
     */
    public static final int disabledText = R.color.disabledText;
    public static final int seekBarProgressColor = R.color.seekBarProgressColor;
}
