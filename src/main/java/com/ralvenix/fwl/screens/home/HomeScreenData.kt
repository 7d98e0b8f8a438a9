package com.ralvenix.fwl.screens.home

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
}
