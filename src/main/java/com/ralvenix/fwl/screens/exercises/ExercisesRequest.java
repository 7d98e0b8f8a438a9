/*
 * Turns the raw catalogue list into ExercisesData for the encyclopedia, mapping each entry through
 * ExerciseInfoMapper in catalogue order.
 */
package com.ralvenix.fwl.screens.exercises;

import com.annimon.stream.Optional;
import com.ralvenix.fwl.model.EncyclopediaExercise;
import com.ralvenix.fwl.screens.exerciseinfo.ExerciseInfo;
import com.ralvenix.fwl.screens.exerciseinfo.ExerciseInfoMapper;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * The catalogue as the encyclopedia lists it; entries the catalogue could not read (null) are left
 * out.
 */
public class ExercisesRequest implements Function<List<EncyclopediaExercise>, ExercisesData> {
    @Override
    public ExercisesData apply(List<EncyclopediaExercise> catalogue) {
        // A single mapper serves every entry, since it holds no fields.
        ExerciseInfoMapper mapper = new ExerciseInfoMapper();
        List<ExerciseInfo> exercises = new ArrayList<>();
        for (EncyclopediaExercise exercise : catalogue) {
            // Optional.of is reached only after the null check, as the mapper calls get() without
            // checking presence.
            if (exercise != null) exercises.add(mapper.apply(Optional.of(exercise)));
        }
        return new ExercisesData(exercises);
    }
}
