/*
 * Supplies fixed default paywall, billing, consent and user settings for one instance. Most of
 * them are built lazily on first read and then reused. paywallHtml builds on the subscriptions
 * list, and both subscription lists take their sku and alias from the same year and month
 * SubscriptionProduct values. Ads responses are not stored here; each request is passed to a new
 * loader.
 */
package com.ralvenix.fwl.cache

import com.ralvenix.fwl.dal.ads.PayWallSubscription
import com.ralvenix.fwl.dal.ads.PaywallHTML
import com.ralvenix.fwl.dal.ads.PaywallSubscriptionInfo
import com.ralvenix.fwl.dal.ads.RegisterAdsResponse
import com.ralvenix.fwl.dal.billing.PriceComparison
import com.ralvenix.fwl.dal.billing.SubscriptionProduct
import com.ralvenix.fwl.dal.billing.SubscriptionType
import com.ralvenix.fwl.dal.realm.AppodealConfig
import com.ralvenix.fwl.dal.realm.GDPRStatus
import com.ralvenix.fwl.dal.realm.RTAConfig
import com.ralvenix.fwl.dal.realm.UserConfig
import com.ralvenix.fwl.startup.RegisterAdsLoader
import core.helpers.base.TimeHelper

class PaywallConfig {

    /**
     * This one is eager, so it is built when the instance is constructed, unlike the lazy
     * properties below.
     */
    val gdprStatus: GDPRStatus = GDPRStatus(null, null, 0.0, 0.0)
    /**
     * accountCreatedTime is stamped at the first read of userConfig, not when PaywallConfig is
     * constructed.
     */
    val userConfig: UserConfig by lazy { UserConfig().apply { accountCreatedTime = TimeHelper.nowMillis() } }
    val rtaConfig: RTAConfig by lazy { RTAConfig() }
    val appodealConfig: AppodealConfig by lazy { AppodealConfig() }
    val billingConfig: PriceComparison by lazy {
        // Both prices are -1f. Their second arguments, 1 and 12, match the month counts of the
        // month and year subscriptions below.
        PriceComparison(
            PriceComparison.PeriodPrice(-1f, 1),
            PriceComparison.PeriodPrice(-1f, 12),
            ""
        )
    }
    /**
     * The year plan is listed first and the month plan second, with month counts 12 and 1.
     */
    val subscriptions: List<PayWallSubscription> by lazy {
        listOf(
            PayWallSubscription(
                12,
                SubscriptionProduct.SUBSCRIPTION_YEAR.sku,
                SubscriptionProduct.SUBSCRIPTION_YEAR.alias
            ),
            PayWallSubscription(
                1,
                SubscriptionProduct.SUBSCRIPTION_MONTH.sku,
                SubscriptionProduct.SUBSCRIPTION_MONTH.alias
            )
        )
    }
    /**
     * The plans follow the same year-then-month order as subscriptions and repeat each plan's sku,
     * alias and month count. Each price appears both as a float and as a display string.
     */
    val subscriptionInfos: List<PaywallSubscriptionInfo> by lazy {
        listOf(
            PaywallSubscriptionInfo(
                SubscriptionProduct.SUBSCRIPTION_YEAR.sku,
                SubscriptionProduct.SUBSCRIPTION_YEAR.alias,
                12,
                7,
                39.99f,
                "$39.99",
                false,
                "com.ralvenix.fwl.android.premium.us40year7trial"
            ),
            PaywallSubscriptionInfo(
                SubscriptionProduct.SUBSCRIPTION_MONTH.sku,
                SubscriptionProduct.SUBSCRIPTION_MONTH.alias,
                1,
                0,
                12.99f,
                "$12.99",
                false,
                "com.ralvenix.fwl.android.premium.us13month"
            )
        )
    }
    val paywallHtml: PaywallHTML by lazy {
        // The first read of paywallHtml also forces the lazy subscriptions list to be built.
        PaywallHTML("default", subscriptions, null, null, PaywallHTML.SKIP_TYPE_CANCEL, null)
    }
    val maxRetries = 4

    /**
     * Each call creates a new RegisterAdsLoader for the given type, so nothing is reused between
     * calls.
     */
    fun loadAdsResponse(language: String, type: SubscriptionType): RegisterAdsResponse =
        RegisterAdsLoader(type).loadRegisterAds(language)
}
