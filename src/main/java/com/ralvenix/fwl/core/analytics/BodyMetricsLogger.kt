package com.ralvenix.fwl.core.analytics

import com.ralvenix.fwl.signin.EventLogger

/**
 * Hands the body measurements the user records (kg, cm) to analytics as user properties.
 */
object BodyMetricsLogger {
    @JvmStatic
    fun logWeight(time: Long, weight: Float) = log("weight", time, weight)

    @JvmStatic
    fun logHeight(time: Long, height: Float) = log("height", time, height)

    /** The time the value was taken at is not sent: a user property holds the latest value only. */
    private fun log(name: String, time: Long, value: Float) =
        EventLogger.obtainInstance().setUserProperty(name, value.toString())
}
