package com.ralvenix.fwl.wear.model

/**
 * Mutable snapshot that sendWorkoutState copies field by field into one data item.
 */
class WorkoutState {
    var startTime: Long = 0
    var rest: Boolean = false
    var paused: Boolean = false
    var hasPrevious: Boolean = false
    var hasNext: Boolean = false
    var currentExercise: Int = 0
    var total: Int = 0
    var duration: Long = 0
    var name: String = ""
    var progress: Long = 0
}
