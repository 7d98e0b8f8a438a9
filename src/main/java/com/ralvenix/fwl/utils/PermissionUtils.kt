/*
 * Checks whether a single runtime permission is granted and requests one permission at a time.
 */
package com.ralvenix.fwl.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

object PermissionUtils {

    fun hasPermission(context: Context, permission: String): Boolean {
        // Below API 23 this reports the permissions granted at install.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }

    fun requestPermission(activity: Activity, permission: String, requestCode: Int) {
        // Below API 23 nothing is requested, so no request result arrives for requestCode on those
        // versions.
        if (Build.VERSION.SDK_INT >= 23) {
            activity.requestPermissions(arrayOf(permission), requestCode);
        }
    }

}
