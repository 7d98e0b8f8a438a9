/*
 * Reports the app's version name and code, package name and a device label, looking each up from
 * the application context every time a property is read.
 */
package com.ralvenix.fwl

import com.ralvenix.fwl.screens.support.AppInfo
import com.ralvenix.fwl.utils.PlatformHelper

/**
 * This installation's build and device identifiers, as support tickets carry them.
 */
class UserDataProvider : AppInfo {
    private val context get() = FitnessApplication.getAppContext()
    private val packageInfo get() = context.packageManager.getPackageInfo(context.packageName, 0)

    /**
     * A null version name is reported as an empty string.
     */
    override val versionName: String get() = packageInfo.versionName ?: ""
    override val versionCode: Int get() = packageInfo.versionCode
    override val bundleId: String get() = context.packageName
    override val deviceId: String get() = PlatformHelper.getInstance().getPlatformLabel(context)
}
