package com.ralvenix.fwl.screens.water

/**
 * Today's water in the display unit (ml or fl oz) with the plan's level, the streak of days the
 * goal was met, the day of the plan (1 on its first day) and the days missed in a row before today.
 * The older water screen reads the fields, the newer one the functions.
 */
class WaterState(val isPro: Boolean, val drunk: Int, val goal: Int, val daysCount: Int,
                 val planDay: Int, val lowDays: Int) {
    fun consumed() = drunk
    fun limit() = goal
    fun daysCount() = daysCount
    fun dayOfPlan() = planDay
    fun missedDays() = lowDays
}
