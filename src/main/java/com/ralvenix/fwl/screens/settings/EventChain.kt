package com.ralvenix.fwl.screens.settings

/**
 * One reminder time's calendar chain: the weekdays (Calendar.DAY_OF_WEEK) that have a workout at it.
 */
class EventChain(val time: String) {
    val weekDays: MutableSet<Int> = LinkedHashSet()
}
