package com.ralvenix.fwl

import android.net.Uri
import com.ralvenix.fwl.cache.ConfigRepository
import com.ralvenix.fwl.screens.settings.SettingsStorage

/**
 * App-wide account and reminder values that screens and notifications read. (Only the member the
 * built code calls so far.)
 */
object AuthConstants {
    enum class SocialNetwork { GOOGLE, FACEBOOK, RRA }

    /** The background home shows in its new layout instead of the plan's picture; none is set yet. */
    var customBackgroundUri: Uri? = null

    /** The time of the first enabled reminder as stored, or null when none is on. */
    /** The name of the Google account the user signed in with, or null. */
    val value: String? get() = SettingsStorage.getInstance().googleAccountName

    @JvmStatic
    fun getReminderTime(): String? = ConfigRepository.reminderItems.firstOrNull { it.isEnabled }?.reminderTime
}
