/*
 * Holds the latest ads, billing and settings responses, each tagged with a timestamp. Every cacheX
 * call passes through selectFresh, which decides whether the stored entry or the new response
 * wins. The winner is stored and returned. The isXCacheHit getters return the last stored value,
 * or null before the first call.
 */
package com.ralvenix.fwl.cache

import com.ralvenix.fwl.dal.ads.RegisterAdsResponse
import com.ralvenix.fwl.dal.billing.PriceComparison

internal class ResponseCache2 {
    private var adsCache: TimestampedValue<RegisterAdsResponse>? = null
    private var billingCache: TimestampedValue<PriceComparison>? = null
    private var settingsCache: TimestampedValue<Map<String, String>>? = null
    val isSettingsCacheHit: Map<String, String>?
        get() = settingsCache?.value
    val isBillingCacheHit: PriceComparison?
        get() = billingCache?.value
    val isAdsCacheHit: RegisterAdsResponse?
        get() = adsCache?.value

    fun cacheAds(response: RegisterAdsResponse, actual: Long): RegisterAdsResponse {
        return selectFresh(response, actual, adsCache).also { adsCache = it }.value
    }

    fun cacheBilling(response: PriceComparison, actual: Long): PriceComparison {
        return selectFresh(response, actual, billingCache).also { billingCache = it }.value
    }

    fun cacheSettings(response: Map<String, String>, actual: Long): Map<String, String> {
        return selectFresh(response, actual, settingsCache).also { settingsCache = it }.value
    }

    /**
     * Keeps the old entry when it has a non-null value and its timestamp is not earlier than now.
     * For example, if old is stamped 100, a call with now 90 returns old, and a call with now 120
     * stores fresh stamped 120.
     */
    private fun<T> selectFresh(fresh: T, now: Long, old: TimestampedValue<T>?): TimestampedValue<T> {
        if (old != null) {
            if (old.value != null) {
                if (old.timestamp >= now) {
                    return old
                }
            }
        }
        return TimestampedValue(now, fresh)
    }
}
