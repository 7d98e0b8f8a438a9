package com.ralvenix.fwl.screens.workoutinfo;

import java.util.List;

/**
 * What the workout info screen shows of one training: its title and its exercises' names, in
 * order.
 */
public class WorkoutInfoResult {
    private final String title;
    private final List<String> exercises;

    public WorkoutInfoResult(String title, List<String> exercises) {
        this.title = title;
        this.exercises = exercises;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getExercises() {
        return exercises;
    }
}
