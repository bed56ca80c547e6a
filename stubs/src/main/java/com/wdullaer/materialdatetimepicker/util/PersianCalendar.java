package com.wdullaer.materialdatetimepicker.util;

/**
 * Stand-in for the Persian calendar of a materialdatetimepicker fork (no served version has it).
 * It hands on to the app's own com.belromex.persiancalendar.PersianCalendar; months here are
 * 0-based, as the picker's are.
 */
public class PersianCalendar extends com.belromex.persiancalendar.PersianCalendar {

    public int getPersianYear() {
        return getPersianDate()[0];
    }

    public int getPersianMonth() {
        return getPersianDate()[1] - 1;
    }

    public int getPersianDay() {
        return getPersianDate()[2];
    }
}
