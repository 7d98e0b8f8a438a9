package com.ralvenix.fwl.screens.home

import com.ralvenix.fwl.model.DayStatus
import com.ralvenix.fwl.model.UnitSystem

/**
 * What home shows: the plan's days, the calendar grid, progress, weight and calories.
 * isRestDay is true when today is no training day and no log day stands for today.
 */
class HomeScreenData(
    val isRestDay: Boolean,
    val progress: Int,
    val isBasicAccount: Boolean,
    val days: List<CalendarDay>,
    val grid: List<com.ralvenix.fwl.widget.calendar.CalendarDay>,
    val weight: Float,
    val calories: Float,
    val unitSystem: UnitSystem
) {
    /** The day that stands for today (the last log day), or null. */
    val currentDay: CalendarDay?
        get() = days.firstOrNull { it.isToday() }

    val isPremium: Boolean
        get() = !isBasicAccount

    val weightUnit: UnitSystem
        get() = unitSystem

    /** The workouts done so far, across the plan's days. */
    val totalWorkouts: Int
        get() = days.sumOf { day -> day.getWorkouts().count { it.state == DayStatus.COMPLETED_TRULY || it.state == DayStatus.COMPLETED_CONDITIONALLY } }

    /** The position in days of the day to scroll to: today's, else the first. */
    val selectedDefault: Int
        get() = maxOf(days.indexOfFirst { it.isToday() }, 0)

    val selectedVariant: Int
        get() = selectedDefault
}
