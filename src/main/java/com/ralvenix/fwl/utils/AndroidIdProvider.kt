/*
 * Reads the device's Settings.Secure ANDROID_ID through the application's content resolver, so
 * FitnessApplication.instance must be available when this is called.
 */
package com.ralvenix.fwl.utils

import android.annotation.SuppressLint
import android.provider.Settings
import com.ralvenix.fwl.FitnessApplication

object AndroidIdProvider {
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getAndroidId(): String {
        val contentResolver = FitnessApplication.instance.contentResolver
        return Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
    }
}
