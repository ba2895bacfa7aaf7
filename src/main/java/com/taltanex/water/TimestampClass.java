/*
 * Every time value passes through here: the current instant as a millisecond string, the first and
 * last millisecond of today, day offsets, and labels formatted from millisecond strings. All
 * labels go through format, so they share its parsing, its English names and the default time
 * zone.
 */
package com.taltanex.water;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Timestamps are epoch milliseconds kept as Strings. The convert methods turn one into a label in
 * the device's time zone.
 */
public class TimestampClass {

    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    public static long getStartOfDayInMillis() {
        // Today's midnight in the default time zone; together with getEndOfDayInMillis it bounds
        // today's entries.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    public static long getEndOfDayInMillis() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        // The 999 ms keeps the whole last second, so an inclusive range from the start of day to
        // this value covers the full day.
        cal.set(Calendar.MILLISECOND, 999);
        return cal.getTimeInMillis();
    }

    /**
     * Day label, e.g. "16 Dec 2026". Two timestamps share it only on the same calendar day.
     */
    public static String convertDate(String timestamp) {
        return format("dd MMM yyyy", timestamp);
    }

    public static String convertTime(String timestamp) {
        return format("HH:mm", timestamp);
    }

    /**
     * Hour label of a chart slot, e.g. "09:00", the same for every time within that hour.
     */
    public static String convertHour(String timestamp) {
        return format("HH:00", timestamp);
    }

    /**
     * English full day name, e.g. "Monday", whatever the device's language.
     */
    public static String convertDayName(String timestamp) {
        return format("EEEE", timestamp);
    }

    public static String convertDay(String timestamp) {
        return format("dd", timestamp);
    }

    public static String convertDayMonth(String timestamp) {
        return format("dd MMM", timestamp);
    }

    /**
     * Adding calendar days keeps the wall-clock time across month ends and daylight-saving
     * changes, so addDays(-1, t) is the same local time yesterday, not always t - 86400000.
     */
    public static long addDays(int days, long timestamp) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        cal.add(Calendar.DAY_OF_MONTH, days);
        return cal.getTimeInMillis();
    }

    public static String getDate() {
        return convertDate(getTimestamp());
    }

    public static String getDateTime() {
        return format("dd MMM yyyy HH:mm:ss", getTimestamp());
    }

    private static String format(String pattern, String timestamp) {
        // A new SimpleDateFormat is made on each call because one instance must not be shared
        // across threads; a timestamp that is not a decimal long throws NumberFormatException.
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(Long.parseLong(timestamp)));
    }
}
