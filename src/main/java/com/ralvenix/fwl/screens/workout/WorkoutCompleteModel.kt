package com.ralvenix.fwl.screens.workout

import com.ralvenix.fwl.model.TrainingType

/**
 * A finished workout as COMPLETE_WORKOUT reports it: minutes, percentages and counts.
 */
class WorkoutCompleteModel(
    val week: Int,
    val day: Int,
    val type: TrainingType?,
    val music: Boolean,
    val exercises: Int,
    val minExercises: Int,
    val completeness: Int,
    val completenessMin: Int,
    val completenessExercises: Int,
    val completenessCalories: Int,
    val feelings: String?,
    val isShare: Boolean
) : java.io.Serializable
