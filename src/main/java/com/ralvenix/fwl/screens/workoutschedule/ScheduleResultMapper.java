/*
 * Converts a list of plan days into a ScheduleResult that holds one list of resolved training
 * titles per day, keeping the order of the days and of the trainings within each day.
 */
package com.ralvenix.fwl.screens.workoutschedule;

import com.ralvenix.fwl.dal.realm.Training;
import com.ralvenix.fwl.dal.realm.TrainingDay;
import com.ralvenix.fwl.utils.StringResolver;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Names each training of each plan day by its title key, as home names them.
 */
public class ScheduleResultMapper implements Function<List<TrainingDay>, ScheduleResult> {
    @Override
    public ScheduleResult apply(List<TrainingDay> plan) {
        List<List<String>> days = new ArrayList<>();
        for (TrainingDay day : plan) {
            List<String> titles = new ArrayList<>();
            for (Training training : day.getTrainings()) {
                titles.add(StringResolver.resolve(training.getTitleResName()));
            }
            // A day without trainings still adds an empty list, so index i of the result is plan
            // day i.
            days.add(titles);
        }
        return new ScheduleResult(days);
    }
}
