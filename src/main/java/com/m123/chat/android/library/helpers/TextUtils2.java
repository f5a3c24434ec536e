/*
 * Builds display text about users: a bold HTML version of a string with its first letter
 * capitalized, a single line of keywords, and a label telling where another user is.
 * translateKeywords matches each known keyword ignoring case, swaps it for a localized string
 * resource in the list getKeywords() returns, then joins that list with " - ". buildLocationLabel
 * compares the country codes of the two users: across countries it shows the other user's country
 * and department, and within one country it shows the distance when that is a whole number no
 * greater than 600, falling back to country and department otherwise. The class keeps no state of
 * its own, but translateKeywords writes into the list it reads.
 */
package com.m123.chat.android.library.helpers;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;

import com.m123.chat.android.library.StringRes;
import com.m123.chat.android.library.bean.User;

/**
 * This class contains methods that format texts related to users.
 */
public final class TextUtils2 {

    /**
     * Format a string with its first character as a capital letter.
     * 
     * @param text
     *            The text to format.
     * @return The formatted text as {@link CharSequence}, or <code>null</code> if the text is empty.
     */
    public static CharSequence capitalizeAsHtml(String text) {
        String capitalizedText = null;

        // Null or empty text skips this block, so capitalizedText stays null and the method
        // returns null rather than an empty styled text.
        if (text != null && text.length() > 0) {
            // Only the first char is upper-cased, using the device's default locale since no
            // locale is passed; "bob" gives "B".
            final String firstLetter = text.substring(0, 1).toUpperCase();

            // The rest of the text is kept unchanged, so "bob" becomes "<b>Bob</b>"; any markup
            // already inside text is also parsed by fromHtml below.
            capitalizedText = "<b>" + firstLetter.concat(text.substring(1)) + "</b>";
        }

        // Html.fromHtml turns the markup into styled text, so callers get bold text, not the raw
        // tag string.
        return capitalizedText != null ? Html.fromHtml(capitalizedText) : null;
    }

    /**
     * Translates keywords from a user, following the current locale.
     * 
     * @param activity
     *            The activity required to access resource values.
     * @param userBean
     *            The user that contains keywords to translate.
     * @return Returns the keywords joined with " - ".
     */
    public static String translateKeywords(final Activity activity, final User userBean) {
        // Stays null when the keyword list is null or empty, and that null is returned instead of
        // an empty string.
        String translatedKeywords = null;

        // userBean itself must not be null; only its keyword list is checked for null and for
        // being empty.
        if (userBean.getKeywords() != null && userBean.getKeywords().size() > 0) {
            // Walks by index so each match can be written back at the same position; the list
            // keeps its size and order.
            for (int i = 0; i < userBean.getKeywords().size(); i++) {
                // Reset for each entry, so a keyword that matches no branch leaves its entry
                // untouched.
                String keywordTranslated = null;
                // The original keyword
                String keywordValue = (String) userBean.getKeywords().get(i);

                // Matching ignores case but needs the exact spelling, spacing and accents, so
                // "sports" reaches the last branch while "Sport" matches nothing; a null entry
                // matches nothing and stays in the list.
                if (keywordValue != null && keywordValue.equalsIgnoreCase("Autos // Motos")) {
                    // getString returns the text for the current configuration's language, which
                    // is what turns the stored keyword into the displayed one.
                    keywordTranslated = activity.getResources().getString(StringRes.keyword_autos_motos);
                } else if (keywordValue != null && keywordValue.equalsIgnoreCase("Télécommunications")) {
                    keywordTranslated = activity.getResources().getString(StringRes.keyword_telecommunications);
                } else if (keywordValue != null && keywordValue.equalsIgnoreCase("Voyage")) {
                    keywordTranslated = activity.getResources().getString(StringRes.keyword_voyage);
                } else if (keywordValue != null && keywordValue.equalsIgnoreCase("Audio // Vidéo // TV")) {
                    // The " // " separators are part of the matched value; the keyword is never
                    // split, so "Audio" on its own finds no translation.
                    keywordTranslated = activity.getResources().getString(StringRes.keyword_audio_video_tv);
                } else if (keywordValue != null && keywordValue.equalsIgnoreCase("Concours et Loteries")) {
                    keywordTranslated = activity.getResources().getString(StringRes.keyword_concours_loteries);
                } else if (keywordValue != null && keywordValue.equalsIgnoreCase("Rencontres")) {
                    keywordTranslated = activity.getResources().getString(StringRes.keyword_rencontres);
                } else if (keywordValue != null && keywordValue.equalsIgnoreCase("Sorties")) {
                    keywordTranslated = activity.getResources().getString(StringRes.keyword_sorties);
                } else if (keywordValue != null && keywordValue.equalsIgnoreCase("Goodies")) {
                    keywordTranslated = activity.getResources().getString(StringRes.keyword_goodies);
                } else if (keywordValue != null && keywordValue.equalsIgnoreCase("Animaux")) {
                    keywordTranslated = activity.getResources().getString(StringRes.keyword_animaux);
                } else if (keywordValue != null && keywordValue.equalsIgnoreCase("Bons Plans")) {
                    keywordTranslated = activity.getResources().getString(StringRes.keyword_bons_plans);
                } else if (keywordValue != null && keywordValue.equalsIgnoreCase("Lecture")) {
                    keywordTranslated = activity.getResources().getString(StringRes.keyword_lecture);
                } else if (keywordValue != null && keywordValue.equalsIgnoreCase("Informatique et Internet")) {
                    keywordTranslated = activity.getResources().getString(StringRes.keyword_informatique_internet);
                } else if (keywordValue != null && keywordValue.equalsIgnoreCase("Famille")) {
                    keywordTranslated = activity.getResources().getString(StringRes.keyword_famille);
                } else if (keywordValue != null && keywordValue.equalsIgnoreCase("Mode et Tendance")) {
                    keywordTranslated = activity.getResources().getString(StringRes.keyword_mode_tendance);
                } else if (keywordValue != null && keywordValue.equalsIgnoreCase("Economie et Finance")) {
                    keywordTranslated = activity.getResources().getString(StringRes.keyword_economie_finance);
                } else if (keywordValue != null && keywordValue.equalsIgnoreCase("Beauté // Santé // Bien Etre")) {
                    keywordTranslated = activity.getResources().getString(StringRes.keyword_beaute_sante_bien_etre);
                } else if (keywordValue != null && keywordValue.equalsIgnoreCase("Cadeaux")) {
                    keywordTranslated = activity.getResources().getString(StringRes.keyword_cadeaux);
                } else if (keywordValue != null && keywordValue.equalsIgnoreCase("Maison et Jardin")) {
                    keywordTranslated = activity.getResources().getString(StringRes.keyword_maison_jardin);
                } else if (keywordValue != null && keywordValue.equalsIgnoreCase("Musique")) {
                    keywordTranslated = activity.getResources().getString(StringRes.keyword_musique);
                } else if (keywordValue != null && keywordValue.equalsIgnoreCase("Sports")) {
                    keywordTranslated = activity.getResources().getString(StringRes.keyword_sports);
                }

                // An empty resource string is not written either, so the original keyword is kept
                // in that case as well as when no branch matched.
                if (keywordTranslated != null && keywordTranslated.length() > 0) {
                    // Replaces the entry in the list getKeywords() returned rather than building a
                    // new list, so the join below reads the translated values.
                    userBean.getKeywords().set(i, keywordTranslated);
                }
            }

            // Joins every entry, translated or not: keywords "Sports" and "Foo", where Sports
            // translates to T, give "T - Foo".
            translatedKeywords = TextUtils.join(" - ", userBean.getKeywords());
        }

        return translatedKeywords;
    }

    /**
     * Builds a label that contains the location of a user from a locator point of view.
     * 
     * @param activity
     *            The activity requires to access resource values.
     * @param userOther
     *            A user.
     * @param userCurrent
     *            A second user.
     * 
     * @return The label that indicates locations of those users.
     */
    public static String buildLocationLabel(final Activity activity, final User userOther, final User userCurrent) {
        // Ends null only in the final branch, when the other user has no country label, no country
        // code and no department.
        String label = null;

        // Both country codes must be non-empty to be compared; if either is missing, the final
        // else builds the label from the other user's country and department.
        if (userOther.getCountry() != null && userOther.getCountry().length() > 0
                && userCurrent.getCountry() != null && userCurrent.getCountry().length() > 0) {

            // Different countries
            if (!userOther.getCountry().equalsIgnoreCase(userCurrent.getCountry())) {
                // The readable country label comes first, and the code is the fallback; that code
                // is non-empty here because of the check above.
                if (userOther.getCountryLabel() != null) {
                    label = userOther.getCountryLabel();
                } else {
                    label = userOther.getCountry();
                }

                // A non-empty department is added after a comma, so label "L" with department "D"
                // gives "L, D".
                if (userOther.getDepartment() != null && userOther.getDepartment().length() > 0) {
                    label = label.concat(", ").concat(userOther.getDepartment());
                }
                // Same country
            } else {
                // The distance is used only when an Activity is there to read the wording from; a
                // null distance or null activity leads to the country and department label.
                if (userOther.getDistanceFromCurrentUser() != null && activity != null) {
                    // Only the exact string "0" gets the distance_zero wording; "00" instead goes
                    // through parseInt, passes the 600 limit and is shown with prefix and unit.
                    if (userOther.getDistanceFromCurrentUser().equalsIgnoreCase("0")) {
                        label = (String)activity.getResources().getText(StringRes.distance_zero);
                    } else {
                        try {
                            // A distance that parses to at most 600 is written with prefix and
                            // unit, so "42" gives the distance_prefix text, " 42 ", then the
                            // distance_unit text; "601" takes the else branch.
                            if (Integer.parseInt(userOther.getDistanceFromCurrentUser()) <= 600) {
                                // The label uses the raw string, not the parsed number, so "042"
                                // is shown as "042".
                                label = ((String)activity.getResources().getText(StringRes.distance_prefix)) + " "
                                        + userOther.getDistanceFromCurrentUser() + " "
                                        + ((String)activity.getResources().getText(StringRes.distance_unit));
                            } else {
                                // Distance above 600: falls back to the country label
                                if (userOther.getCountryLabel() != null) {
                                    label = userOther.getCountryLabel();
                                } else {
                                    label = userOther.getCountry();
                                }

                                if (userOther.getDepartment() != null && userOther.getDepartment().length() > 0) {
                                    label = label.concat(", ").concat(userOther.getDepartment());
                                }
                            }
                        } catch (Exception e) {
                            // Text that is not a whole number, such as "12.5" or "12 km", makes
                            // parseInt throw and lands here, giving the same country and
                            // department label as a distance above 600.
                            if (userOther.getCountryLabel() != null) {
                                label = userOther.getCountryLabel();
                            } else {
                                label = userOther.getCountry();
                            }

                            if (userOther.getDepartment() != null && userOther.getDepartment().length() > 0) {
                                label = label.concat(", ").concat(userOther.getDepartment());
                            }
                        }
                    }
                } else {
                    // Reached when the distance or the activity is null; the label then falls back
                    // to the country and department.
                    if (userOther.getCountryLabel() != null) {
                        label = userOther.getCountryLabel();
                    } else {
                        label = userOther.getCountry();
                    }

                    if (userOther.getDepartment() != null && userOther.getDepartment().length() > 0) {
                        label = label.concat(", ").concat(userOther.getDepartment());
                    }
                }
            }
        } else {
            // Either code may be missing here, so the label is tried first and the code second,
            // and both can be null.
            if (userOther.getCountryLabel() != null) {
                label = userOther.getCountryLabel();
            } else {
                label = userOther.getCountry();
            }

            if (userOther.getDepartment() != null && userOther.getDepartment().length() > 0) {
                // label may still be null in this branch, so the department is then used alone: no
                // label, no code and department "D" give "D".
                label = label != null ? label.concat(", ").concat(userOther.getDepartment()) : userOther.getDepartment();
            }
        }

        return label;
    }
}
