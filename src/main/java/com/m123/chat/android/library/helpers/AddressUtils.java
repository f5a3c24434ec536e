package com.m123.chat.android.library.helpers;

import android.app.Activity;

import com.m123.chat.android.library.StringRes;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * This class contains helpers that handle message dates and birth dates.
 */
public final class AddressUtils {

    /**
     * Formats a {@link String} representation of a date used for message creation.
     * 
     * @param date
     *            The {@link Date} object
     * @param activity
     *            The activity to use to fetch resources
     * 
     * @return The formatted date string.
     */
    public static String formatMessageDate(final Date date, final Activity activity) {
        // Returns null for a null date or on any failure, including a failed time-zone conversion.
        // The result starts with a space, as in " <same-day text> 14h05".
        String formattedDateStr = null;

        if (date != null) {
            try {
                final Date localTimeDate = TimeUtils.convertToLocalTimeZone(date);

                final Date now = new Date();
                final Calendar nowCalendar = Calendar.getInstance();
                final Calendar replyMessageCalendar = Calendar.getInstance();
                replyMessageCalendar.setTime(localTimeDate);

                formattedDateStr = " " + (String) activity.getResources().getText(StringRes.message_date_other_day);
                String countryISO = activity.getResources().getConfiguration().locale.getISO3Language();
                SimpleDateFormat sdh;

                // Same day means under 24 hours old and the same day of the month. The month is
                // not compared, and a future time also passes.
                if (now.getTime() - localTimeDate.getTime() < Long.valueOf(1000 * 60 * 60 * 24L)
                        && nowCalendar.get(Calendar.DAY_OF_MONTH) == replyMessageCalendar
                                .get(Calendar.DAY_OF_MONTH)) {
                    formattedDateStr = " " + (String) activity.getResources().getText(StringRes.message_date_same_day);

                    // The ISO 639-2 codes for French, Spanish and Italian get the 24-hour "14h05";
                    // all others get the 12-hour "02:05 PM".
                    if (countryISO != null
                            && (countryISO.equalsIgnoreCase("FRA") || countryISO.equalsIgnoreCase("SPA") || countryISO
                                    .equalsIgnoreCase("ITA"))) {
                        sdh = new SimpleDateFormat("HH'h'mm");
                    } else {
                        sdh = new SimpleDateFormat("hh:mm a");
                    }

                    formattedDateStr = new StringBuilder(String.valueOf(formattedDateStr)).append(" ").append(sdh.format(localTimeDate)).toString();

                    return formattedDateStr;

                }
                if (countryISO != null
                        && (countryISO.equalsIgnoreCase("FRA") || countryISO.equalsIgnoreCase("SPA") || countryISO
                                .equalsIgnoreCase("ITA"))) {
                    sdh = new SimpleDateFormat("dd/MM/yyyy");
                } else {
                    sdh = new SimpleDateFormat("MM/dd/yyyy");
                }

                formattedDateStr = new StringBuilder(String.valueOf(formattedDateStr)).append(" ").append(sdh.format(localTimeDate)).toString();
            } catch (Exception e) {
                return null;
            }
        }

        return formattedDateStr;
    }

    /**
     * Gets the maximum birth date that can be accepted as a valid one.
     * 
     * @return An array of integer used to generate a {@link Date} object.
     */
    public static ArrayList getBirthDateLimitParts() {
        // Returns [day, 1-based month, year] for today minus 18 years, in that order. A 29
        // February becomes 28 February.
        final ArrayList myList = new ArrayList();
        final Calendar cal = Calendar.getInstance();
        cal.add(Calendar.YEAR, -18);
        myList.add(cal.get(Calendar.DAY_OF_MONTH));
        myList.add(cal.get(Calendar.MONTH) + 1);
        myList.add(cal.get(Calendar.YEAR));
        return myList;
    }

    /**
     * Parse the birth date to build a normalized high-level representation of a Date.
     * 
     * @param day
     *            The day. Value between <code>1</code> and <code>31</code>.
     * @param month
     *            The month. Value between <code>1</code> and <code>12</code>.
     * @param year
     *            The year.
     * 
     * @return A Date object if the birth date could be generated.
     */
    public static Date parseBirthDate(final int day, final int month, final int year) {
        // Day and month are zero-padded, so 5 and 3 give "05" and "03". Strict parsing then
        // rejects impossible dates such as day 31 of month 4 and returns null.
        Date birthDate = null;
        String currentYear = Integer.toString(year);
        String currentMonth = month < 10 ? new StringBuilder(String.valueOf("0")).append(month).toString() : String.valueOf(month);
        String currentDay = day < 10 ? new StringBuilder(String.valueOf("0")).append(day).toString() : String.valueOf(day);

        final String birthDateStr = new StringBuilder(String.valueOf(currentYear)).append(currentMonth).append(currentDay).toString();

        try {
            final SimpleDateFormat sdh = new SimpleDateFormat("yyyyMMdd");
            sdh.setLenient(false);

            birthDate = sdh.parse(birthDateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return birthDate;
    }
}
