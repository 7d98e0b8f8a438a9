package com.ralvenix.fwl.signin

import android.app.Activity
import android.os.Bundle
import com.android.billingclient.api.Purchase
import com.google.firebase.analytics.FirebaseAnalytics
import com.ralvenix.fwl.FitnessApplication

/**
 * The app's analytics entry: events with their string parameters, user properties and screens go to
 * the analytics service. As a SignInLauncher it tracks the screen a key names.
 */
class EventLogger private constructor() : SignInLauncher {
    private val analytics = FirebaseAnalytics.getInstance(FitnessApplication.instance)

    fun logEventName(name: String) = logEvent(name)

    fun logEventWithParams(name: String, params: Map<String, String?>?) = logEvent(name, params.orEmpty())

    @JvmOverloads
    fun logEvent(name: String, params: Map<String, String?> = emptyMap()) {
        val bundle = Bundle()
        params.forEach { (key, value) -> bundle.putString(key, value) }
        analytics.logEvent(name, bundle)
    }

    fun logNativeTap(placement: String) = logEvent("TAP_NATIVE_AD", mapOf("placement" to placement))

    fun logCloseTap(placement: String) = logEvent("TAP_CLOSE_AD", mapOf("placement" to placement))

    /** Logs the purchase (or its cancellation) once per order, see PurchaseLogger. */
    fun updatePurchases(purchase: Purchase, trial: Boolean) = purchaseLogger.onPurchaseState(purchase, trial)

    private val purchaseLogger by lazy { PurchaseLogger(this).apply { init(FitnessApplication.instance) } }

    fun setUserProperty(name: String, value: String?) = analytics.setUserProperty(name, value)

    override fun launch(activity: Activity, key: String) = analytics.setCurrentScreen(activity, key, null)

    companion object provider {
        private val shared by lazy { EventLogger() }

        @JvmStatic
        fun getInstance(): EventLogger = shared

        @JvmStatic
        fun obtainInstance(): EventLogger = shared
    }
}
