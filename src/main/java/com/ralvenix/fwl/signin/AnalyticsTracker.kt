package com.ralvenix.fwl.signin

/**
 * The attribution of the purchase under way (campaign id, or source, label, alias and tracking id)
 * and its product; PurchaseLogger sends it once with the purchase and clears it.
 */
object AnalyticsTracker {
    var id: String? = null
    var source: String? = null
    var label: String? = null
    var alias: String? = null
    var trackingId: String? = null
    var productId: String? = null
    /** The survey paywall's names of the alias and of the tracking id. */
    var purchaseId by ::alias
    var clickTrackingId by ::trackingId

    fun trackPurchaseStarted(sku: String) {
        productId = sku
    }
}
