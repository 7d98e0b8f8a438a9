/*
 * Commands that can arrive from the watch during a workout; UNKNOWN covers any unrecognised input.
 */
package com.ralvenix.fwl.wear.model

enum class WorkoutAction(private val code: Int) {
    NEXT(1),
    PREVIOUS(2),
    START(3),
    PAUSE(4),
    BACK(5),
    UNKNOWN(0)
}
