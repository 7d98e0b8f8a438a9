package com.ralvenix.fwl

import com.ralvenix.fwl.cache.ConfigRepository
import com.ralvenix.fwl.screens.settings.SettingsStorage

/**
 * App-wide account and reminder values that screens and notifications read. (Only the member the
 * built code calls so far.)
 */
object AuthConstants {
    enum class SocialNetwork { GOOGLE, FACEBOOK, RRA }

    /** The time of the first enabled reminder as stored, or null when none is on. */
    /** The name of the Google account the user signed in with, or null. */
    val value: String? get() = SettingsStorage.getInstance().googleAccountName

    @JvmStatic
    fun getReminderTime(): String? = ConfigRepository.reminderItems.firstOrNull { it.isEnabled }?.reminderTime
}
