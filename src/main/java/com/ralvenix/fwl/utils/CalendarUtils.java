/*
 * Returns a new Calendar for the current time, built with DateHelper's default locale.
 */
package com.ralvenix.fwl.utils;

import java.util.Calendar;

public class CalendarUtils {
    public static Calendar getCalendar() {
        return Calendar.getInstance(DateHelper.getDefaultLocale());
    }
}
