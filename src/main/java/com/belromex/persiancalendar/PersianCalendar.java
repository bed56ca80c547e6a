package com.belromex.persiancalendar;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A GregorianCalendar that also reads and sets its date in the Jalali (Persian solar hijri)
 * calendar. Persian months run from 1 (Farvardin) to 12 (Esfand).
 */
public class PersianCalendar extends GregorianCalendar {

    /**
     * Week day names from Saturday, the first day of the Persian week.
     */
    private static final String[] WEEK_DAY_NAMES =
            {"شنبه", "یکشنبه", "دوشنبه", "سه‌شنبه", "چهارشنبه", "پنج‌شنبه", "جمعه"};

    private static final int[] GREGORIAN_DAYS_BEFORE_MONTH =
            {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};

    /**
     * Moves to the given Persian date, keeping the time of day.
     */
    public void setPersianDate(int persianYear, int persianMonth, int persianDay) {
        int[] gregorian = toGregorian(persianYear, persianMonth, persianDay);
        set(gregorian[0], gregorian[1] - 1, gregorian[2]);
    }

    /**
     * The Persian date as "year/month/day", e.g. "1405/1/1".
     */
    public String getPersianShortDate() {
        int[] persian = getPersianDate();
        return persian[0] + "/" + persian[1] + "/" + persian[2];
    }

    public String getPersianWeekDayName() {
        // Calendar.SATURDAY is 7, so Saturday maps to 0 and Sunday (1) to 1.
        return WEEK_DAY_NAMES[get(Calendar.DAY_OF_WEEK) % 7];
    }

    /**
     * {year, month (1-12), day} in the Persian calendar.
     */
    protected int[] getPersianDate() {
        return toPersian(get(Calendar.YEAR), get(Calendar.MONTH) + 1, get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Counts the days from a fixed epoch in both calendars: the Persian calendar repeats its leap
     * years every 33 years (12053 days), the Gregorian one every 400 years (146097 days).
     */
    static int[] toPersian(int gregorianYear, int gregorianMonth, int gregorianDay) {
        int yearForLeaps = gregorianMonth > 2 ? gregorianYear + 1 : gregorianYear;
        long days = 355666 + 365L * gregorianYear + (yearForLeaps + 3) / 4 - (yearForLeaps + 99) / 100
                + (yearForLeaps + 399) / 400 + gregorianDay + GREGORIAN_DAYS_BEFORE_MONTH[gregorianMonth - 1];
        long year = -1595 + 33 * (days / 12053);
        days %= 12053;
        year += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            year += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        // The first six months have 31 days, the next five 30, and Esfand 29 or 30.
        int month = days < 186 ? 1 + (int) (days / 31) : 7 + (int) ((days - 186) / 30);
        int day = days < 186 ? 1 + (int) (days % 31) : 1 + (int) ((days - 186) % 30);
        return new int[]{(int) year, month, day};
    }

    static int[] toGregorian(int persianYear, int persianMonth, int persianDay) {
        long year = persianYear + 1595;
        long days = -355668 + 365 * year + (year / 33) * 8 + ((year % 33) + 3) / 4 + persianDay
                + (persianMonth < 7 ? (persianMonth - 1) * 31 : (persianMonth - 7) * 30 + 186);
        long gregorianYear = 400 * (days / 146097);
        days %= 146097;
        if (days > 36524) {
            gregorianYear += 100 * (--days / 36524);
            days %= 36524;
            if (days >= 365) days++;
        }
        gregorianYear += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            gregorianYear += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        int day = (int) days + 1;
        boolean leap = (gregorianYear % 4 == 0 && gregorianYear % 100 != 0) || gregorianYear % 400 == 0;
        int[] monthLengths = {31, leap ? 29 : 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        int month = 0;
        while (month < 12 && day > monthLengths[month]) {
            day -= monthLengths[month];
            month++;
        }
        return new int[]{(int) gregorianYear, month + 1, day};
    }
}
