package com.ralvenix.fwl.billing

import com.android.billingclient.api.Purchase

/**
 * Each onPurchasesUpdated call triggers exactly one of these methods, chosen by the response code.
 */
interface PurchaseListener {

    /**
     * Purchases received
     */
    fun onPurchasesReceived(purchases: List<Purchase>)

    /**
     * User canceled payment
     */
    fun onPurchaseCancelled()

    /**
     * Error occurred, purchase failed
     */
    fun onPurchaseFailed()
}
