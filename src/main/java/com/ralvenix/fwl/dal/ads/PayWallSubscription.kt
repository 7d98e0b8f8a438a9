package com.ralvenix.fwl.dal.ads

/**
 * A product that a paywall offers: period in months (0 for lifetime), store sku, the server's
 * alias for it and the id its analytics events carry.
 */
class PayWallSubscription(val period: Int, val sku: String, val alias: String, val trackingId: String? = null)
