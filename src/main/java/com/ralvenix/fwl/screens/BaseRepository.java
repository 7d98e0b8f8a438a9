package com.ralvenix.fwl.screens;

import android.util.Pair;

import com.annimon.stream.function.Function;
import com.ralvenix.fwl.utils.CalendarUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Month helpers of the repositories whose stored samples (T) are sorted by date.
 */
public abstract class BaseRepository<T> {

    /**
     * The indices [first, end) of the samples dated in the month that starts at monthStart; first
     * is -1 when none is.
     */
    protected Pair<Integer, Integer> findRange(List<T> samples, Function<T, Date> dateOf, long monthStart) {
        long monthEnd = nextMonth(monthStart);
        int first = -1;
        int end = -1;
        for (int i = 0; i < samples.size(); i++) {
            long time = dateOf.apply(samples.get(i)).getTime();
            if (time >= monthStart && time < monthEnd) {
                if (first < 0) {
                    first = i;
                }
                end = i + 1;
            }
        }
        return new Pair<>(first, end);
    }

    /**
     * Gives each day of the month that has no value a null entry under its day start.
     */
    protected void fillMissingDays(Map<Long, Float> values, long monthStart) {
        long monthEnd = nextMonth(monthStart);
        Calendar day = CalendarUtils.getCalendar();
        day.setTimeInMillis(monthStart);
        while (day.getTimeInMillis() < monthEnd) {
            if (!values.containsKey(day.getTimeInMillis())) {
                values.put(day.getTimeInMillis(), null);
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    private static long nextMonth(long monthStart) {
        Calendar calendar = CalendarUtils.getCalendar();
        calendar.setTimeInMillis(monthStart);
        calendar.add(Calendar.MONTH, 1);
        return calendar.getTimeInMillis();
    }
}
