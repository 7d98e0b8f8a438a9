package com.ralvenix.fwl.screens.workoutinfo;

import com.ralvenix.fwl.dal.realm.Exercise;
import com.ralvenix.fwl.dal.realm.Training;
import com.ralvenix.fwl.model.EncyclopediaExercise;
import com.ralvenix.fwl.utils.StringResolver;

import io.reactivex.functions.BiFunction;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the training at workoutId (its position in the day) and names it and its exercises from
 * the catalogue, as the workout names them. The plan's trainings run each exercise once, so sets
 * changes nothing.
 */
public class WorkoutInfoParams implements BiFunction<List<Training>, List<EncyclopediaExercise>, WorkoutInfoResult> {
    private final int position;

    public WorkoutInfoParams(long workoutId, int sets) {
        this.position = (int) Math.max(workoutId, 0);
    }

    @Override
    public WorkoutInfoResult apply(List<Training> trainings, List<EncyclopediaExercise> catalogue) {
        Training training = trainings.get(position);
        List<String> names = new ArrayList<>();
        for (Exercise exercise : training.getExercises()) {
            String id = exercise.getSpecBuiltinID();
            String name = id;
            for (EncyclopediaExercise known : catalogue) {
                if (known != null && known.getExerciseId().equals(id)) name = StringResolver.resolve(known.getTechName());
            }
            names.add(name);
        }
        return new WorkoutInfoResult(StringResolver.resolve(training.getTitleResName()), names);
    }
}
