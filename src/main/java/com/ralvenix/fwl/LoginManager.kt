/*
 * Reads and writes the signed-in user's name and email in the app's default preferences through
 * one shared instance. Both read null until setUser stores them.
 */
package com.ralvenix.fwl

import com.ralvenix.fwl.utils.ResourceHelper

/**
 * The signed-in account as the last email login stored it (LoginRepository.saveCredentials).
 */
class LoginManager private constructor() {
    private val prefs get() = ResourceHelper.getDefaultPreferences()

    fun getUserName(): String? = prefs.getString("login_user_name", null)

    fun getUserEmail(): String? = prefs.getString("login_user_email", null)

    fun setUser(name: String, email: String) =
        prefs.edit().putString("login_user_name", name).putString("login_user_email", email).apply()

    companion object {
        @JvmStatic
        val instance = LoginManager()
    }
}
