/*
 * Converts between epoch milliseconds and text dates: getLongDate and getLongTime parse
 * fixed-width Persian (Jalali) date strings into millis at Asia/Tehran time, and the getFormatted*
 * methods turn millis back into text in whichever calendar Config.APP_CALENDER selects. The
 * parsers return -1 for input of the wrong length, and each formatter that takes millis maps -1 to
 * an empty string, so a failed parse can be passed straight to a formatter. Week-day names come
 * from PersianCalendar or SimpleDateFormat for a timestamp, or from two fixed seven-entry arrays
 * for an index.
 */
package com.belromex.common.util;

import com.belromex.common.common.Config;
import com.belromex.persiancalendar.PersianCalendar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtil {
    /**
     * Seven entries read by getFormattedWeekName(int) in JALALI mode, indexed the same way as
     * englishWeekDays.
     */
    private static final String[] persianWeekDays = {"\u00d8\u00b4\u00d9\u2020\u00d8\u00a8\u00d9\u2021",
            "\u00db\u0152\u00da\u00a9 \u00d8\u00b4\u00d9\u2020\u00d8\u00a8\u00d9\u2021",
            "\u00d8\u00af\u00d9\u02c6\u00d8\u00b4\u00d9\u2020\u00d8\u00a8\u00d9\u2021",
            "\u00d8\u00b3\u00d9\u2021 \u00d8\u00b4\u00d9\u2020\u00d8\u00a8\u00d9\u2021",
            "\u00da\u2020\u00d9\u2021\u00d8\u00a7\u00d8\u00b1\u00d8\u00b4\u00d9\u2020\u00d8\u00a8\u00d9\u2021",
            "\u00d9\u00be\u00d9\u2020\u00d8\u00ac \u00d8\u00b4\u00d9\u2020\u00d8\u00a8\u00d9\u2021",
            "\u00d8\u00ac\u00d9\u2026\u00d8\u00b9\u00d9\u2021"};
    /**
     * Index 0 is Sat and index 6 is Fri, so dayIndex counts from Saturday; an index outside 0..6
     * throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] englishWeekDays = {"Sat", "Sun", "Mon","Tue","Wed","Thu","Fri"};

    /**
     * Accepts only the 10-character yyyy/MM/dd shape after trimming, and any other length returns
     * -1. The three parts split on '/' are parsed as a Persian year, month and day, and the time
     * is fixed at 08:00:00.000 in Asia/Tehran. A non-numeric part throws NumberFormatException,
     * and a 10-character string with fewer than two slashes throws ArrayIndexOutOfBoundsException.
     */
    public static long getLongDate(String time) {
        String st = time.trim();
        if (st.length() != 10) {
            return -1L;
        }

        int year = Integer.parseInt(st.split("/")[0].trim());
        int month = Integer.parseInt(st.split("/")[1].trim());
        int day = Integer.parseInt(st.split("/")[2].trim());

        PersianCalendar pr = new PersianCalendar();
        pr.setPersianDate(year, month, day);
        pr.setTimeZone(TimeZone.getTimeZone("Asia/Tehran"));
        pr.set(Calendar.HOUR_OF_DAY, 8);
        pr.set(Calendar.MINUTE, 0);
        pr.set(Calendar.SECOND, 0);
        pr.set(Calendar.MILLISECOND, 0);

        return pr.getTimeInMillis();
    }

    /**
     * Expects 16 characters in the shape yyyy/MM/dd-HH:mm. The text before '-' gives the Persian
     * date, the text after it gives hour and minute, and seconds and millis are zeroed. Any other
     * length returns -1.
     */
    public static long getLongTime(String time) {
        String st = time.trim();
        if (st.length() != 16) {
            return -1L;
        }

        int year = Integer.parseInt(st.split("-")[0].split("/")[0].trim());
        int month = Integer.parseInt(st.split("-")[0].split("/")[1].trim());
        int day = Integer.parseInt(st.split("-")[0].split("/")[2].trim());

        PersianCalendar pr = new PersianCalendar();
        pr.setPersianDate(year, month, day);
        pr.setTimeZone(TimeZone.getTimeZone("Asia/Tehran"));
        pr.set(Calendar.HOUR_OF_DAY, Integer.parseInt(st.split("-")[1].split(":")[0].trim()));
        pr.set(Calendar.MINUTE, Integer.parseInt(st.split("-")[1].split(":")[1].trim()));
        pr.set(Calendar.SECOND, 0);
        pr.set(Calendar.MILLISECOND, 0);

        return pr.getTimeInMillis();
    }

    public static String getFormattedTime(long longTime) {
        if(longTime == -1L)
            return "";
        Date date = new Date(longTime);

        switch (Config.APP_CALENDER) {
            case JALALI:
                PersianCalendar pr = new PersianCalendar();
                pr.setTime(date);
                String stdate = pr.getPersianShortDate();
                // The short Persian date is split on '/' and re-joined, so only its first three
                // parts appear in the output.
                String finalValue = stdate.split("/")[0] + "/" + stdate.split("/")[1];
                finalValue = finalValue + "/" + stdate.split("/")[2];
                // "HH" is the 24-hour field, so 14:30 prints as 14:30. Both patterns format in the
                // device's default time zone.
                finalValue = finalValue + " " + new SimpleDateFormat("HH").format(date) + ":" + new SimpleDateFormat("mm").format(date);
                return finalValue;
            case GREGORIAN:
                return new SimpleDateFormat("yyyy/MM/dd HH:mm").format(date);
        }

        return "";
    }

    public static String getFormattedDate(long longTime) {
        if(longTime == -1L)
            return "";
        Date date = new Date(longTime);

        switch (Config.APP_CALENDER) {
            case JALALI:
                PersianCalendar pr = new PersianCalendar();
                pr.setTime(date);
                String stdate = pr.getPersianShortDate();
                String finalValue = stdate.split("/")[0] + "/" + stdate.split("/")[1];
                finalValue = finalValue + "/" + stdate.split("/")[2];
                return finalValue;
            case GREGORIAN:
                return new SimpleDateFormat("yyyy/MM/dd").format(date);
        }

        return "";
    }

    public static String getFormattedWeekName(long longTime) {
        if(longTime == -1L)
            return "";
        Date date = new Date(longTime);

        switch (Config.APP_CALENDER) {
            case JALALI:
                PersianCalendar pr = new PersianCalendar();
                pr.setTime(date);
                return pr.getPersianWeekDayName();
            case GREGORIAN:
                return new SimpleDateFormat("EEE").format(date);
        }

        return "";
    }
    /**
     * Takes an index rather than a timestamp; see englishWeekDays for its range. A calendar mode
     * other than JALALI or GREGORIAN gives an empty string.
     */
    public static String getFormattedWeekName(int dayIndex) {
        switch (Config.APP_CALENDER) {
            case JALALI:
                return persianWeekDays[dayIndex];
            case GREGORIAN:
                return englishWeekDays[dayIndex];
        }
        return "";
    }
}
