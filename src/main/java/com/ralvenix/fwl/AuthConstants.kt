package com.ralvenix.fwl

import com.annimon.stream.Optional
import android.net.Uri
import com.ralvenix.fwl.cache.ConfigRepository
import com.ralvenix.fwl.screens.settings.SettingsStorage
import com.ralvenix.fwl.dal.billing.SubscriptionManager
import com.ralvenix.fwl.dal.rmr.MixUtils
import com.ralvenix.fwl.model.MediaItem
import com.ralvenix.fwl.signin.RmrPlayback
import io.reactivex.Single

/**
 * App-wide account and reminder values that screens and notifications read.
 */
object AuthConstants {
    enum class SocialNetwork { GOOGLE, FACEBOOK, RRA }

    /** The background home shows in its new layout instead of the plan's picture; none is set yet. */
    var customBackgroundUri: Uri? = null

    /** The name of the Google account the user signed in with, or null. */
    val value: String? get() = SettingsStorage.getInstance().googleAccountName

    /** The time of the first enabled reminder as stored, or null when none is on. */
    @JvmStatic
    fun getReminderTime(): String? = ConfigRepository.reminderItems.firstOrNull { it.isEnabled }?.reminderTime

    /** The account's upgrade state and workout music, as the profile shows them. */
    @JvmField
    val authManager = AuthManager()

    class AuthManager {
        private var subscriptions = SubscriptionManager()

        /** The mix that plays in workouts, if one is chosen. */
        fun getMusic(): Single<Optional<MediaItem>> = Single.fromCallable {
            Optional.ofNullable(RmrPlayback.getInstance().currentMix).map { mix ->
                MediaItem().apply { name = mix.title; isEnabled = true; imageUri = MixUtils.getCoverUri(mix) }
            }
        }

        fun isUpgradeAvailable() = subscriptions.isBasicAccount2

        /** Reads the subscription afresh from here on. */
        fun reset() {
            subscriptions = SubscriptionManager()
        }
    }
}
