package com.ralvenix.fwl.screens.home

import com.ralvenix.fwl.dal.realm.Exercise
import com.ralvenix.fwl.model.DayStatus
import com.ralvenix.fwl.model.TrainingType

/**
 * One training of a plan day as home lists it. position is the training's index in its day,
 * number its 1-based place among the listed ones.
 */
class Workout(
    val trainingType: TrainingType,
    val state: DayStatus,
    val title: String?,
    val duration: Int,
    val exercisesCount: Int,
    val position: Int,
    val number: Int,
    val exercises: List<Exercise>
) {
    val status: DayStatus
        get() = state
}
