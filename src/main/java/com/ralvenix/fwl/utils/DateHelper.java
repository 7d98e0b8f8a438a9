/*
 * Static date helpers that shift dates by days, count whole days between instants, cut times back
 * to the start of a day or month, and format dates with locale-aware patterns. Every Calendar
 * comes from CalendarUtils.getCalendar. The five shared formatters are built once, when the class
 * loads, from the default locale at that time.
 */
package com.ralvenix.fwl.utils;

import android.annotation.TargetApi;
import android.os.Build;
import android.text.format.DateUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public final class DateHelper {
    /**
     * Shared formatters set by initFormats; calling initFormats again rebuilds them from the
     * current default locale.
     */
    private static DateFormat dayMonthFormat;
    private static DateFormat fullDateFormat;
    private static DateFormat shortDateFormat;
    private static DateFormat monthYearFormat;
    private static DateFormat minuteFormat;

    static {
        initFormats();
    }

    /**
     * Calendar.add carries any overflow into the month and year, so 31 January plus 1 gives 1
     * February; addDays does the same through DAY_OF_YEAR.
     */
    public static Date addDaysOfMonth(Date date, int numDays) {
        final Calendar calendar = CalendarUtils.getCalendar();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, numDays);
        return calendar.getTime();
    }

    public static Date addDays(Date date, int numDays) {
        final Calendar calendar = CalendarUtils.getCalendar();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_YEAR, numDays);
        return calendar.getTime();
    }

    /**
     * Both instants are first cut to midnight, then the gap is divided by 24 hours and rounded, so
     * a 23- or 25-hour day across a clock change still counts as 1. For example, 22:00 one day to
     * 01:00 the next gives 1, and the result is negative when otherInMillis is earlier.
     */
    public static long daysBetweenMillis(long dateInMillis, long otherInMillis) {
        return Math.round((startOfDay(otherInMillis) - startOfDay(dateInMillis))
                          / (double) TimeUnit.DAYS.toMillis(1));
    }

    /**
     * Gives the same count as daysBetweenMillis but takes Date values; a null argument throws
     * NullPointerException.
     */
    public static long daysBetweenDates(Date date, Date other) {
        return Math.round((startOfDay(other.getTime()) - startOfDay(date.getTime()))
                          / (double) TimeUnit.DAYS.toMillis(1));
    }

    /**
     * Turns the template into a locale-fitted pattern before building the formatter with the
     * default locale.
     */
    private static DateFormat createFormat(String template) {
        final String pattern = getBestPattern(template);
        return new SimpleDateFormat(pattern, getDefaultLocale());
    }

    /**
     * Null in gives null out; otherwise the result is a new Date holding exactly that millisecond
     * value.
     */
    public static Date toDate(Long timestamp) {
        if (timestamp == null) {
            return null;
        }
        final Date result = new Date();
        result.setTime(timestamp);
        return result;
    }

    public static String formatDayMonth(Date date) {
        return dayMonthFormat.format(date);
    }

    public static String formatFullDate(Date date) {
        return fullDateFormat.format(date);
    }

    public static String formatShortDate(Date date) {
        return shortDateFormat.format(date);
    }

    public static int getDayOfMonth(Date date) {
        final Calendar calendar = CalendarUtils.getCalendar();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static String formatMonthYear(Date date) {
        return monthYearFormat.format(date);
    }

    /**
     * Reports the gap between date1 and date2 with a day as the smallest unit, so gaps under a day
     * are not shown in hours or minutes. FORMAT_SHOW_WEEKDAY applies when the text falls back to a
     * date.
     */
    public static CharSequence getRelativeTimeSpan(Calendar date1, Calendar date2) {
        final int flags = DateUtils.FORMAT_SHOW_WEEKDAY;
        return DateUtils.getRelativeTimeSpanString(date1.getTimeInMillis(), date2.getTimeInMillis(),
                                                   DateUtils.DAY_IN_MILLIS, flags);
    }

    public static void initFormats() {
        fullDateFormat = createFormat("d MMMM yyyy");
        shortDateFormat = createFormat("d MMM yyyy");
        monthYearFormat = createFormat("MMMM yyyy");
        dayMonthFormat = createFormat("d MMMM");
        minuteFormat = createFormat("m");
    }

    public static Locale getDefaultLocale() {
        return Locale.getDefault();
    }

    @TargetApi(18)
    private static String getBestPattern(String template) {
        // getBestDateTimePattern is only present from API 18, so older devices use the raw
        // template as the pattern. Newer ones let Android reorder and adjust the template's fields
        // for the locale, for example putting the day before or after the month.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return template;
        } else {
            final Locale locale = getDefaultLocale();
            return android.text.format.DateFormat.getBestDateTimePattern(locale, template);
        }
    }

    /**
     * Moves to day 1 of the month and then clears the time fields as startOfDay does, giving
     * midnight on the first day.
     */
    public static long startOfMonth(long dateInMillis) {
        final Calendar calendar = CalendarUtils.getCalendar();
        calendar.setTimeInMillis(dateInMillis);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getMinimum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static long startOfDay(long dateInMillis) {
        final Calendar calendar = CalendarUtils.getCalendar();
        calendar.setTimeInMillis(dateInMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Unlike startOfDay, this sets no time before clearing, so the result depends on the time
     * already held by the calendar from CalendarUtils.getCalendar.
     */
    public static Date startOfToday() {
        final Calendar calendar = CalendarUtils.getCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
