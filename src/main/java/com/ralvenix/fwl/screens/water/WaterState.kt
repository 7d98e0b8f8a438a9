package com.ralvenix.fwl.screens.water

/**
 * Today's water in the display unit (ml or fl oz) with the plan's level, the streak of days the
 * goal was met, the day of the plan (1 on its first day) and the days missed in a row before today.
 */
class WaterState(val isPro: Boolean, private val consumed: Int, private val limit: Int, private val days: Int,
                 private val planDay: Int, private val missed: Int) {
    fun consumed() = consumed
    fun limit() = limit
    fun daysCount() = days
    fun dayOfPlan() = planDay
    fun missedDays() = missed
}
