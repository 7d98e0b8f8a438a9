package com.ralvenix.fwl.screens.home

/**
 * A plan day as the calendar grid places it: its date and how far it was completed.
 */
class WorkoutDay(val day: CalendarDay) {
    val timestamp: Long
        get() = day.timestamp
    val completionState
        get() = day.completionState
}
