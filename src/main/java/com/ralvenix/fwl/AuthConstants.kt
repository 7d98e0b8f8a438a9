package com.ralvenix.fwl

import com.ralvenix.fwl.cache.ConfigRepository

/**
 * App-wide account and reminder values that screens and notifications read. (Only the member the
 * built code calls so far.)
 */
object AuthConstants {
    /** The time of the first enabled reminder as stored, or null when none is on. */
    @JvmStatic
    fun getReminderTime(): String? = ConfigRepository.reminderItems.firstOrNull { it.isEnabled }?.reminderTime
}
