package com.ralvenix.fwl.dal.http

/**
 * A moment in seconds since the epoch, as the GDPR endpoints and GDPRStatus keep it; Gson sends
 * it as an object holding that one number.
 */
class Timestamp(millis: Long) {
    private val seconds: Double = millis / 1000.0

    fun toDouble(): Double = seconds
}
