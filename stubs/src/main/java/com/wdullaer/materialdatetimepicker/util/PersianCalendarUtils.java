package com.wdullaer.materialdatetimepicker.util;

/**
 * Stand-in for the Persian date helpers of a materialdatetimepicker fork (no served version has
 * them), handing on to the app's own com.belromex.persiancalendar.PersianCalendar.
 */
public final class PersianCalendarUtils {

    /**
     * Epoch milliseconds of the Persian date, with a 0-based month as the picker gives it.
     */
    public static long persianToJulian(long year, int month, int day) {
        PersianCalendar calendar = new PersianCalendar();
        calendar.setPersianDate((int) year, month + 1, day);
        return calendar.getTimeInMillis();
    }
}
