package com.ralvenix.fwl

import android.net.Uri
import com.ralvenix.fwl.cache.ConfigRepository

/**
 * App-wide account and reminder values that screens and notifications read. (Only the member the
 * built code calls so far.)
 */
object AuthConstants {
    /** The background home shows in its new layout instead of the plan's picture; none is set yet. */
    var customBackgroundUri: Uri? = null

    /** The time of the first enabled reminder as stored, or null when none is on. */
    @JvmStatic
    fun getReminderTime(): String? = ConfigRepository.reminderItems.firstOrNull { it.isEnabled }?.reminderTime
}
