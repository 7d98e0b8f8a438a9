/*
 * Keeps one ResponseCache2 per language key. The getters return null for a language that was never
 * written. The put methods create that language's entry on first use and pass the response to it.
 */
package com.ralvenix.fwl.cache

import com.ralvenix.fwl.dal.ads.RegisterAdsResponse
import com.ralvenix.fwl.dal.billing.PriceComparison

class LanguageCache {

    private val entries = HashMap<String, ResponseCache2>(1)

    private fun getEntry(language: String) = entries[language]

    /**
     * getOrPut inserts a fresh ResponseCache2 only when the key is absent, so later puts for the
     * same language reuse that entry.
     */
    private fun getOrCreateEntry(language: String) = entries.getOrPut(language) { ResponseCache2() }

    @Synchronized
    fun getHeaders(language: String) = getEntry(language)?.isSettingsCacheHit

    @Synchronized
    fun getBilling(language: String) = getEntry(language)?.isBillingCacheHit

    @Synchronized
    fun getAdsResponse(language: String) = getEntry(language)?.isAdsCacheHit

    @Synchronized
    fun putAdsResponse(response: RegisterAdsResponse, language: String, time: Long = Long.MIN_VALUE) =
        getOrCreateEntry(language).cacheAds(response, time)

    @Synchronized
    fun putBilling(response: PriceComparison, language: String, time: Long = Long.MIN_VALUE) =
        getOrCreateEntry(language).cacheBilling(response, time)

    @Synchronized
    fun putHeaders(response: Map<String, String>, language: String, time: Long = Long.MIN_VALUE) =
        getOrCreateEntry(language).cacheSettings(response, time)

    companion object
}
