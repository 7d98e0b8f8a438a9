/*
 * Finished-workout summary sent to the watch, with every value preformatted as text.
 */
package com.ralvenix.fwl.wear.model

data class WearWorkoutResult(
    val title: String,
    val duration: String,
    val calories: String,
    val workouts: String
)
