/*
 * Launches sign-in from an activity under a key. getInstance delegates to EventLogger.provider.
 */
package com.ralvenix.fwl.signin

import android.app.Activity

interface SignInLauncher {
    fun launch(activity: Activity, key: String)

    companion object {
        @JvmStatic
        fun getInstance(): SignInLauncher = EventLogger.provider.getInstance()
    }
}
