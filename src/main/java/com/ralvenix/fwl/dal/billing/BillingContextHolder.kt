package com.ralvenix.fwl.dal.billing

import android.app.Activity
import android.content.Context

class BillingContextHolder(val activity: Activity) {

    /**
     * Returns the application context, not the activity itself.
     */
    val context: Context?
        get() = activity.applicationContext
}
