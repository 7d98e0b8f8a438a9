/*
 * Mutable snapshot of a workout's progress; the defaults describe an inactive, unpaused workout at
 * index zero with no title set.
 */
package com.ralvenix.fwl.wear.model

class WorkoutState {
    var timestamp: Long = 0
    var rest: Boolean = false
    var paused: Boolean = false
    var hasPrevious: Boolean = false
    var hasNext: Boolean = false
    var currentIndex: Int = 0
    var exercisesCount: Int = 0
    var duration: Long = 0
    var exerciseName: String = ""
    var elapsed: Long = 0
    var active: Boolean = false
    var workoutTitle: String? = null
}
