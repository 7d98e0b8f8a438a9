package com.ralvenix.fwl.screens.workoutshare

/**
 * One share card: its view type (WorkoutShareAdapter), the workout's title, calories, minutes and
 * exercises.
 */
class WorkoutItem(val type: Int, val title: String, val calories: Int, val minutes: String, val workouts: Int)
