/*
 * Builds lists of CalendarDay cells for a six-week month view and for a run of days from a plan's
 * start date. Each cell that falls on a workout's day gets that workout and its completion state.
 * Both builders walk the days in order and compare each cell only with the workout at listIndex,
 * advancing it on a match, so workouts must be sorted by day. listIndex lives on the instance and
 * is set to 0 only in the constructor, so a second build on the same instance resumes where the
 * last one stopped.
 */
package com.ralvenix.fwl.utils;

import android.text.format.DateUtils;
import android.util.MonthDisplayHelper;

import com.ralvenix.fwl.dal.realm.CompletionState;
import com.ralvenix.fwl.screens.home.WorkoutDay;
import com.ralvenix.fwl.widget.calendar.CalendarDay;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class CalendarGrid {
    /**
     * Index of the next workout in the list that is waiting to be matched to a day
     */
    private int listIndex;

    public CalendarGrid() {
        this.listIndex = 0;
    }

    /**
     * Copies only the instant onto a calendar from CalendarUtils, so later set and add calls never
     * touch the caller's calendar.
     */
    public static Calendar copyCalendar(Calendar src) {
        Calendar dest = CalendarUtils.getCalendar();
        dest.setTimeInMillis(src.getTimeInMillis());
        return dest;
    }

    /**
     * Full weekday names in the default locale, indexed by the Calendar day constants (1 is
     * Sunday); slot 0 holds no weekday.
     */
    public static List<String> getWeekdayNames() {
        return Arrays.asList(new DateFormatSymbols(DateHelper.getDefaultLocale())
                .getWeekdays());
    }

    public static List<String> getShortWeekdayNames() {
        List<String> array = new ArrayList<>(Arrays.asList(new DateFormatSymbols(DateHelper.getDefaultLocale())
                .getShortWeekdays()));

        int week = CalendarUtils.getCalendar().getFirstDayOfWeek();
        List<String> correctArray = new ArrayList<>(array.size());
        correctArray.add(array.get(0));

        // Rotates the names so the locale's first weekday comes first while slot 0 stays in place.
        // With Monday (2) first, the list is slot 0, then Monday to Saturday from indices 2..7,
        // then Sunday from index 1. With Sunday (1) first, the second sublist is empty and the
        // order is unchanged.
        correctArray.addAll(array.subList(week, array.size()));
        correctArray.addAll(array.subList(1, week));

        return correctArray;
    }

    /**
     * Builds 42 cells for the month that is monthOffset months from srcCalendar's month. A workout
     * is attached only to an in-month cell on or after the start of startCalendarDate's day, so
     * the days shown from neighbouring months never consume one.
     */
    public List<CalendarDay> buildMonthGrid(Calendar srcCalendar, int monthOffset,
                                            long startCalendarDate, List<WorkoutDay> workouts) {

        Calendar calendar = copyCalendar(srcCalendar);
        // Day 1 exists in every month, so moving there before the month shift keeps the source day
        // of month from clamping the result.
        calendar.set(Calendar.DATE, 1);
        calendar.add(Calendar.MONTH, monthOffset);

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int firstDayOfWeek = calendar.getFirstDayOfWeek();

        Date startCalendarDateObj = new Date(DateHelper.startOfDay(startCalendarDate));

        MonthDisplayHelper helper = new MonthDisplayHelper(year, month, firstDayOfWeek);

        List<CalendarDay> dates = new ArrayList<>();

        // Walking calendar that starts at day 1 of the target month; each cell changes it and then
        // restores it from dateInMs.
        Calendar localCalendar = copyCalendar(calendar);
        for (int i = 0; i < 6; i++) {
            int[] rowDigits = helper.getDigitsForRow(i);

            for (int j = 0; j < 7; j++) { // walk through days of week
                long dateInMs = localCalendar.
                        getTimeInMillis();

                CalendarDay calendarDay = new CalendarDay();

                // Only in-month cells can be flagged as today, and they take month and year from
                // the unmoved calendar.
                if(helper.isWithinCurrentMonth(i, j)) {
                    localCalendar.set(Calendar.DATE, rowDigits[j]);
                    int calendarMonth = calendar.get(Calendar.MONTH);
                    int calendarMonthYear = calendar.get(Calendar.YEAR);
                    if(DateUtils.isToday(localCalendar.getTimeInMillis())) {
                        calendarDay
                                .setDay(rowDigits[j])
                                .setMonth(calendarMonth)
                                .setYear(calendarMonthYear)
                                .setToday(true)
                                .setInCurrentMonth(true);

                    } else {
                        calendarDay
                                .setDay(rowDigits[j])
                                .setMonth(calendarMonth)
                                .setYear(calendarMonthYear)
                                .setToday(false)
                                .setInCurrentMonth(true);
                    }

                } else {
                    // Row 0 can only spill into the previous month and later rows only into the
                    // next. For a Monday-first March whose 1st is a Thursday, the first three
                    // cells are February's last three days.
                    localCalendar.add(Calendar.MONTH, i == 0 ? -1 : 1);
                    localCalendar.set(Calendar.DATE, rowDigits[j]);
                    int nextMonth = localCalendar.get(Calendar.MONTH);
                    int nextYear = localCalendar.get(Calendar.YEAR);
                    calendarDay
                            .setDay(rowDigits[j])
                            .setMonth(nextMonth)
                            .setYear(nextYear)
                            .setToday(false)
                            .setInCurrentMonth(false);
                }

                long startWorkoutDateInMs = DateHelper.startOfDay(calendarDay.getDate().getTime());
                Date workoutDate = new Date(startWorkoutDateInMs);
                Calendar localCalendar1 = CalendarUtils.getCalendar();

                localCalendar1.setTimeInMillis(startWorkoutDateInMs);
                CompletionState completionState = CompletionState.NOT_COMPLETED;
                // Here completed means a workout was attached to the cell; the workout's own state
                // goes into completionState.
                if (listIndex < workouts.size()) {
                    if (workoutDate.getTime() >= startCalendarDateObj.getTime()
                            && calendarDay.isInCurrentMonth()) {
                        if (DateHelper.startOfDay(calendarDay.getDate().getTime())
                                == DateHelper.startOfDay(workouts.get(listIndex).getTimestamp())) {
                            calendarDay.setCompleted(true);
                            completionState = workouts.get(listIndex).getCompletionState();
                            calendarDay.setWorkout(workouts.get(listIndex));
                            listIndex++;
                        } else {
                            calendarDay.setCompleted(false);
                        }
                    } else {
                        calendarDay.setCompleted(false);
                    }
                } else {
                    calendarDay.setCompleted(false);
                }
                calendarDay.setCompletionState(completionState);
                dates.add(calendarDay);
                // Undoes this cell's month shift and date change, so every cell starts again from
                // day 1 of the target month.
                localCalendar.setTimeInMillis(dateInMs);
            }
        }
        return dates;
    }

    /**
     * Adds leading days from the start of startCalendarDate's day up to the first workout, then 56
     * consecutive days from the first workout's day. The list must not be empty, because its first
     * timestamp fixes where the second run begins.
     */
    public List<CalendarDay> buildWeekGrid(
            Calendar srcCalendar,
            int weekOffset,
            long startCalendarDate,
            List<WorkoutDay> backMonthOutOfRangeWorkouts) {

        Calendar calendar = copyCalendar(srcCalendar);
        long calendarStartDateTrimmed = DateHelper.startOfDay(startCalendarDate);
        calendar.setTimeInMillis(calendarStartDateTrimmed);


        Calendar calendarWithDays = copyCalendar(srcCalendar);
        long calenderStartWithDaysWeek = backMonthOutOfRangeWorkouts.get(0).getTimestamp();
        calendarWithDays.setTimeInMillis(calenderStartWithDaysWeek);

        List<CalendarDay> dates = new ArrayList<>();

        // This is the number of leading cells, and zero or less adds none. If DateHelper returns 3
        // for a March 1 start and a first workout on March 4, the cells run from March 1 to 3 and
        // then from March 4 to April 28.
        long daysBetweenProjectionAndWeekStart = DateHelper.daysBetweenMillis(startCalendarDate, calenderStartWithDaysWeek);

        // days from the start date up to the first workout
        for (int day = 0; day < daysBetweenProjectionAndWeekStart; day++,
                calendar.add(Calendar.DATE, 1)) {

            CalendarDay calendarDay = new CalendarDay();
            int calendarMonth = calendar.get(Calendar.MONTH);
            int calendarMonthYear = calendar.get(Calendar.YEAR);
            calendarDay.setDay(calendar.get(Calendar.DATE))
                    .setMonth(calendarMonth)
                    .setYear(calendarMonthYear)
                    .setToday(DateUtils.isToday(calendar.getTimeInMillis()))
                    .setInCurrentMonth(true);

            calendarDay.setCompleted(false);
            calendarDay.setCompletionState(CompletionState.NOT_COMPLETED);
            dates.add(calendarDay);
        }


        // Unlike in the month grid, every cell counts as in the current month, so matching checks
        // only that the day is on or after the trimmed start.
        for (int i = 0; i < 7; i++) {
            for (int j = 0; j < 8; j++) {
                CalendarDay calendarDay = new CalendarDay();
                int calendarMonth = calendarWithDays.get(Calendar.MONTH);
                int calendarMonthYear = calendarWithDays.get(Calendar.YEAR);
                calendarDay.setDay(calendarWithDays.get(Calendar.DATE))
                        .setMonth(calendarMonth)
                        .setYear(calendarMonthYear)
                        .setToday(DateUtils.isToday(calendarWithDays.getTimeInMillis()))
                        .setInCurrentMonth(true);
                long startWorkoutDateInMs = DateHelper
                        .startOfDay(calendarDay.getDate().getTime());
                Date workoutDate = new Date(startWorkoutDateInMs);
                CompletionState completionState = CompletionState.NOT_COMPLETED;
                if (listIndex < backMonthOutOfRangeWorkouts.size()) {
                    if (workoutDate.getTime() >= calendarStartDateTrimmed) {
                        if (DateHelper.startOfDay(calendarDay.getDate().getTime())
                                == DateHelper.startOfDay(backMonthOutOfRangeWorkouts.get(listIndex).getTimestamp())) {
                            calendarDay.setCompleted(true);
                            completionState = backMonthOutOfRangeWorkouts.get(listIndex).getCompletionState();
                            calendarDay.setWorkout(backMonthOutOfRangeWorkouts.get(listIndex));
                            listIndex++;
                        } else {
                            calendarDay.setCompleted(false);
                        }
                    } else {
                        calendarDay.setCompleted(false);
                    }
                } else {
                    calendarDay.setCompleted(false);
                }

                calendarDay.setCompletionState(completionState);
                dates.add(calendarDay);
                calendarWithDays.add(Calendar.DATE, 1);
            }
        }
        return dates;
    }
}
