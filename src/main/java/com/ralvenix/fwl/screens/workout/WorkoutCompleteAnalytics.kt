/*
 * Sends one COMPLETE_WORKOUT analytics event for a finished workout, with the model's fields
 * turned into string parameters.
 */
package com.ralvenix.fwl.screens.workout

import com.ralvenix.fwl.signin.EventLogger

class WorkoutCompleteAnalytics {

    fun logCompleteWorkout(model: WorkoutCompleteModel) {
        // Week and day are joined with an underscore, so week 2, day 5 becomes 2_5, and
        // minExercises and exercises are joined the same way. String templates turn a null field
        // into the text null, while feelings is passed through as it is.
        EventLogger.provider.getInstance().logEventWithParams(
            "COMPLETE_WORKOUT",
            mapOf(
                "music" to "${model.music}",
                "type" to "${model.type}",
                "week_day" to "${model.week}_${model.day}",
                "min_exercises" to "${model.minExercises}_${model.exercises}",
                "completeness" to "${model.completeness}",
                "completeness_min" to "${model.completenessMin}",
                "completeness_exercices" to "${model.completenessExercises}",
                "completeness_calories" to "${model.completenessCalories}",
                "feelings" to model.feelings,
                "is_share" to "${model.isShare}",
            )
        )
    }

}
