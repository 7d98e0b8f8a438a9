package com.ralvenix.fwl.screens.exercises;

import com.ralvenix.fwl.screens.exerciseinfo.ExerciseInfo;

import java.util.List;

/**
 * The exercise encyclopedia: every exercise of the catalogue, in its order.
 */
public class ExercisesData {
    private final List<ExerciseInfo> exercises;

    public ExercisesData(List<ExerciseInfo> exercises) {
        this.exercises = exercises;
    }

    public List<ExerciseInfo> getExercises() {
        return exercises;
    }
}
