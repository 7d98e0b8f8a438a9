package com.ralvenix.fwl.dal.ads

/**
 * A paywall product with its store details: productId is the sku, purchaseId the server alias,
 * period and trialPeriod in months and days.
 */
class PaywallSubscriptionInfo(
    @JvmField var productId: String? = null,
    @JvmField var purchaseId: String? = null,
    @JvmField var period: Int = 0,
    @JvmField var trialPeriod: Int = 0,
    @JvmField var priceValue: Float = 0f,
    @JvmField var price: String? = null,
    @JvmField var wasTrial: Boolean = false,
    @JvmField var trackingId: String? = null
)
