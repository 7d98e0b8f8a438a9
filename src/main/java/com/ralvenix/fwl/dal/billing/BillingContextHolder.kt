/*
 * Wraps an Activity so billing code can reach both it and its application context.
 */
package com.ralvenix.fwl.dal.billing

import android.app.Activity
import android.content.Context

class BillingContextHolder(private val activity: Activity) {

    fun getActivity() = activity

    fun applicationContext(): Context = activity.applicationContext
}
