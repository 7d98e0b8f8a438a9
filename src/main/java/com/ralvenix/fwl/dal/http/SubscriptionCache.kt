/*
 * Caches two lists of paywall subscription details loaded through SubscriptionDetailsLoader: one
 * from the ultick subscriptions and one from the defaults. refreshSubscriptions starts both loads.
 * Each success replaces its cached list, while a failure is only logged and leaves the previous
 * list in place. Readers get whatever is cached at call time, which may be null or stale while a
 * load is pending.
 */
package com.ralvenix.fwl.dal.http

import android.annotation.SuppressLint
import com.ralvenix.fwl.cache.PaywallConfig
import com.ralvenix.fwl.dal.ads.PayWallSubscription
import com.ralvenix.fwl.dal.ads.PaywallSubscriptionInfo
import com.ralvenix.fwl.dal.billing.SubscriptionDetailsLoader
import com.ralvenix.fwl.utils.RemoteLogger

object SubscriptionCache {
    /** The name Java and Kotlin callers use for this object. */
    @JvmField
    val Instance = this
    private val billingRepository = SubscriptionDetailsLoader()
    private var subscriptions: List<PaywallSubscriptionInfo>? = null
    private var defaultSubscriptions: List<PaywallSubscriptionInfo>? = null

    @SuppressLint("CheckResult")
    fun refreshSubscriptions(ulticksSubscriptions: List<PayWallSubscription>?,
                             defaultSubscriptions: List<PayWallSubscription>,
                             showUltick: Boolean) {
        // A null ultick list skips that load and keeps the previously cached subscriptions.
        if (ulticksSubscriptions != null)
            billingRepository.loadSubscriptionInfos(ulticksSubscriptions, showUltick)
                    .subscribe(this::setSubscriptions, this::logSubscriptionError)

        billingRepository.loadSubscriptionInfos(defaultSubscriptions, showUltick)
                .subscribe(this::setDefaultSubscriptions, this::logDefaultSubscriptionError)
    }

    private fun logSubscriptionError(it: Throwable) {
        RemoteLogger.logThrowable(it)
    }

    private fun setSubscriptions(subscriptionInfos: List<PaywallSubscriptionInfo>?) {
        subscriptions = subscriptionInfos
    }

    private fun logDefaultSubscriptionError(it: Throwable) {
        RemoteLogger.logThrowable(it)
    }

    private fun setDefaultSubscriptions(subscriptionInfos: List<PaywallSubscriptionInfo>?) {
        defaultSubscriptions = subscriptionInfos
    }


    fun getDefaultSubscriptions(): List<PaywallSubscriptionInfo>? {
        // With nothing loaded yet, falls back to PaywallConfig's list and caches it. A later
        // successful load replaces that list, and a null fallback is retried on the next call.
        defaultSubscriptions ?: run { defaultSubscriptions = PaywallConfig().subscriptionInfos }
        return defaultSubscriptions
    }

    @get:JvmName("getSubscriptions")
    val subscriptionsOrNull: List<PaywallSubscriptionInfo>?
        get() = subscriptions
}
