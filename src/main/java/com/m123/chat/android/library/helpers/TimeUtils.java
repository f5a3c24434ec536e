package com.m123.chat.android.library.helpers;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Utilities for formatting time (respectively date).
 */
public final class TimeUtils {

    /**
     * Converts a date expressed in the Europe/Paris time zone to the default time zone.
     * 
     * @param originalDate
     *            The {@link Date} to be converted.
     * 
     * @return Returns the date expressed with the new time zone.
     */
    public static Date convertToLocalTimeZone(final Date originalDate) {
        Date formattedDate = null;

        try {
            // Any failure is logged and null is returned. This also covers a null date, since
            // formatting it throws.
            final SimpleDateFormat dateFormatOrig = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            final String strDateOrig = dateFormatOrig.format(originalDate);

            final SimpleDateFormat dateFormatDest = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            final TimeZone timeZoneOrig = TimeZone.getTimeZone("Europe/Paris");
            final TimeZone timeZoneDest = TimeZone.getDefault();
            // The date's default-zone wall-clock text is reread as Paris time and then written out
            // in the default zone.
            dateFormatDest.setTimeZone(timeZoneOrig);
            final Date strDateDest = dateFormatDest.parse(strDateOrig);
            dateFormatDest.setTimeZone(timeZoneDest);

            final String finalValue = dateFormatDest.format(strDateDest);

            // Parsed without a zone set, so the result keeps local wall-clock fields. Example:
            // default zone UTC, input showing 12:00 in summer, Paris at UTC+2, result 10:00.
            formattedDate = dateFormatOrig.parse(finalValue);

        } catch (Exception e) {
            Log.e("TimeUtils", "Error on convertDateToLocalTimeZone(): " + e);
        }

        return formattedDate;
    }
}
