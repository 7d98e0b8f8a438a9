package com.ralvenix.fwl.screens.home

import com.ralvenix.fwl.cache.ConfigRepository
import com.ralvenix.fwl.dal.realm.Exercise
import com.ralvenix.fwl.dal.realm.Training

/**
 * A plan day's training as a workout starts it: a logged day by its calendar index (workoutId), or
 * else a queued day by its sequence index, and the training's position in that day.
 */
class TrainingSession(val workoutId: Int, val sequenceIndex: Int, val trainingPosition: Int) {
    private val training: Training = (
        if (workoutId >= 0) ConfigRepository.logTrainingDays.first { it.calendarIndex == workoutId }
        else ConfigRepository.futureTrainingDays.first { it.sequenceIndex == sequenceIndex }
        ).trainings[trainingPosition]

    val dayIndex: Int
        get() = workoutId

    val trainingType: Int
        get() = training.getType().ordinal

    /** The exercises' content ids, which the download fetches. */
    val uris: List<String>
        get() = training.getExercises().map { it.specBuiltinID }.distinct()

    val fullBodyAdapters: List<Exercise>
        get() = training.getExercises()
}
