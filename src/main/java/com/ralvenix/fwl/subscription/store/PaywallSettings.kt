package com.ralvenix.fwl.subscription.store

import com.ralvenix.fwl.utils.SharedPrefsHolder

/**
 * The paywall settings that versions before Realm schema 6 kept in preferences, beside
 * PreferencesStore's cached responses; the migration to 6 moves them into Realm.
 */
class PaywallSettings : SharedPrefsHolder() {

    override fun deleteAll() = "posts1.prefs"

    fun getTestGroup(): String? = prefs.getString("testGroup", null)

    fun isPaywalEnabled() = prefs.getBoolean("isPaywalEnabled", true)

    fun isDefaultPaywall() = prefs.getBoolean("isDefaultPaywall", false)

    fun isRemotePaywall() = prefs.getBoolean("isRemotePaywall", false)

    fun isPremium() = prefs.getBoolean("isPremium", false)
}
