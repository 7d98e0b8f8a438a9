/*
 * Read-only version, bundle and device identifiers that the support config factory reads.
 */
package com.ralvenix.fwl.screens.support

interface AppInfo {

    val versionName: String

    val versionCode: Int

    val bundleId: String

    val deviceId: String
}
