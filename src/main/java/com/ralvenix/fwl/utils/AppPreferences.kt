/*
 * Exposes a few app-wide settings as typed properties over the prefs inherited from
 * SharedPrefsHolder. The companion extends SingletonHolder with the private constructor and holds
 * the keys. Each getter returns a fixed default when its key is absent. Each setter writes with
 * apply(), which commits asynchronously.
 */
package com.ralvenix.fwl.utils

import com.ralvenix.fwl.common.SingletonHolder

class AppPreferences private constructor() : SharedPrefsHolder() {

    companion object : SingletonHolder<AppPreferences>(::AppPreferences) {
        private val LAST_SESSION_KEY = "last_session_time"
        private val LOGIN_USERNAME_KEY = "RRA_login_as_USERNAME"
        private val LOST_PREM_KEY = "lost_prem_status"
        private val BG_DOWNLOAD_KEY = "background_download_disabled"
    }

    override fun deleteAll(): String = "application.prefs"

    /**
     * Returns -1 when no session time has been stored yet.
     */
    var lastSessionTime: Long
        get() = prefs.getLong(LAST_SESSION_KEY, -1L)
        set(sessTime) = prefs.edit().putLong(LAST_SESSION_KEY, sessTime).apply()

    var loginUsername: String?
        get() = prefs.getString(LOGIN_USERNAME_KEY, null)
        set(loginUsername) = prefs.edit().putString(LOGIN_USERNAME_KEY, loginUsername).apply()

    var isBackgroundDownloadDisabled: Boolean
        get() = prefs.getBoolean(BG_DOWNLOAD_KEY, false)
        set(disabled) = prefs.edit().putBoolean(BG_DOWNLOAD_KEY, disabled).apply()

    var isLostPrem: Boolean
        get() = prefs.getBoolean(LOST_PREM_KEY, false)
        set(lostPrem) = prefs.edit().putBoolean(LOST_PREM_KEY, lostPrem).apply()
}
