/*
 * A mutable cell model, filled by chained setters for the date parts and flags and by plain
 * setters for completion and the plan day. getDate rebuilds a Date from the stored day, month and
 * year.
 */
package com.ralvenix.fwl.widget.calendar;

import com.ralvenix.fwl.dal.realm.CompletionState;
import com.ralvenix.fwl.screens.home.WorkoutDay;
import com.ralvenix.fwl.utils.CalendarUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * One cell of the calendar grid: a date, whether it is today or in the shown month, and the plan
 * day placed on it.
 */
public class CalendarDay {
    private int day;
    private int month;
    private int year;
    private boolean today;
    private boolean inCurrentMonth;
    private boolean completed;
    /**
     * Starts as NOT_COMPLETED, so a cell that is never given a state reads as not done.
     */
    private CompletionState completionState = CompletionState.NOT_COMPLETED;
    private WorkoutDay workout;

    public CalendarDay setDay(int day) { this.day = day; return this; }

    public CalendarDay setMonth(int month) { this.month = month; return this; }

    public CalendarDay setYear(int year) { this.year = year; return this; }

    public CalendarDay setToday(boolean today) { this.today = today; return this; }

    public CalendarDay setInCurrentMonth(boolean inCurrentMonth) { this.inCurrentMonth = inCurrentMonth; return this; }

    public Date getDate() {
        Calendar calendar = CalendarUtils.getCalendar();
        // Clearing resets the time fields, so the Date falls at midnight of that day instead of
        // carrying the current time.
        calendar.clear();
        // month goes straight to Calendar, which counts months from 0, so January is 0.
        calendar.set(year, month, day);
        return calendar.getTime();
    }

    public int getDay() { return day; }

    public boolean isToday() { return today; }

    public boolean isInCurrentMonth() { return inCurrentMonth; }

    public boolean isCompleted() { return completed; }

    public void setCompleted(boolean completed) { this.completed = completed; }

    public CompletionState getCompletionState() { return completionState; }

    public void setCompletionState(CompletionState completionState) { this.completionState = completionState; }

    public WorkoutDay getWorkout() { return workout; }

    public void setWorkout(WorkoutDay workout) { this.workout = workout; }
}
