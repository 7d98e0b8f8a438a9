/*
 * Wraps the repository's catalogue read in a Single, so the read runs only on subscription, on
 * whatever scheduler the subscriber picks.
 */
package com.ralvenix.fwl.screens.exercises;

import com.ralvenix.fwl.exercise.ExerciseRepository;
import com.ralvenix.fwl.model.EncyclopediaExercise;

import io.reactivex.Single;

import java.util.List;

/**
 * The exercise catalogue, read off the caller's thread.
 */
public class ExerciseSource {
    public Single<List<EncyclopediaExercise>> fetchExercises() {
        return Single.fromCallable(() -> ExerciseRepository.getInstance().getAllExercises());
    }
}
