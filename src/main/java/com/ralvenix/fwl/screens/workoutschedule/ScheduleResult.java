package com.ralvenix.fwl.screens.workoutschedule;

import java.util.List;

/**
 * The plan's days in calendar order, each with the titles of its trainings.
 */
public class ScheduleResult {
    private final List<List<String>> days;

    public ScheduleResult(List<List<String>> days) {
        this.days = days;
    }

    public List<List<String>> getDays() {
        return days;
    }
}
