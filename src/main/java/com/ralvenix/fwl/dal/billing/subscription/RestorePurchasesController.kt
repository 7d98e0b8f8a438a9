/*
 * Restores owned purchases: after connecting it queries them, validates them, consumes those that
 * validation hands back and reports a status with first value 0 to RestoreListener. After
 * validation it looks up SKU details for the owned products under both product types, sends
 * analytics for an in-app product and a subscription, and stores the in-app order id in settings.
 * The controller is marked ready only after both details requests answer.
 */
package com.ralvenix.fwl.dal.billing.subscription

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.ralvenix.fwl.dal.billing.ProductPriceHelper
import com.ralvenix.fwl.dal.billing.StatusPair
import com.ralvenix.fwl.dal.billing.SubscriptionStatus
import com.ralvenix.fwl.screens.settings.SettingsStorage
import com.ralvenix.fwl.billing.BillingManager
import com.ralvenix.fwl.billing.PurchaseListener
import com.ralvenix.fwl.utils.AnalyticsEventBuilder

class RestorePurchasesController(context: Context) : BillingControllerBase(context) {

    var listener: RestoreListener? = null

    interface RestoreListener {
        fun onEvent(status: StatusPair)
    }

    /**
     * No purchase flow is launched here, so no purchase listener is registered.
     */
    override fun createBillingListener(): PurchaseListener? = null

    override fun onConnected() {
        restorePurchases()
    }

    override fun onDisconnected() {
        notifyStatus(3)
    }

    @SuppressLint("CheckResult")
    private fun restorePurchases() {
        billingClient.queryPurchases(object : BillingManager.PurchasesQueryListener {
            override fun onPurchasesQueried(purchases: List<Purchase>) {
                interactor.validateAndGetStatus(purchases, createPurchaseListener())
                    .subscribe(
                        { activeSubscription ->
                            queryDetails(
                                activeSubscription,
                                purchases
                            )
                            // Status 0 is sent right after both details requests are issued,
                            // before they answer; a validation error sends 3 instead.
                            notifyStatus(0)
                        },
                        { ex ->
                            notifyStatus(3)
                        }
                    )
            }
        })
    }

    // Requests sku details of both types; marks ready after both requests answered
    private fun queryDetails(
        activeSubscription: SubscriptionStatus,
        purchases: List<Purchase>
    ) {
        // Only the first SKU of each purchase is used; purchases without SKUs are left out of the
        // list but enter purchasesMap under a null key, and a later purchase with the same first
        // SKU replaces an earlier one.
        val skuList = purchases.mapNotNull { it.skus.firstOrNull() }

        val purchasesMap = purchases.associateBy { it.skus.firstOrNull() }

        // Shared by both callbacks; markReady runs on the second answer, whichever type it is and
        // whether or not it succeeded.
        var completedRequestCount: Int = 0

        // Both requests use the same SKU list, and each callback only updates local info for a
        // successful, non-empty result.
        billingClient.querySkuDetailsAsync(
            "subs",
            skuList
        ) { result, skuDetailsList ->
            if (skuDetailsList != null && result.responseCode == 0 && skuDetailsList.size > 0)
                updateSubscriptionLocalInfo(skuDetailsList, purchasesMap, activeSubscription)
            completedRequestCount++
            if (completedRequestCount == 2) {
                markReady()
            }
        }

        billingClient.querySkuDetailsAsync(
            "inapp",
            skuList
        ) { result, skuDetailsList ->
            if (skuDetailsList != null && result.responseCode == 0 && skuDetailsList.size > 0)
                updateInAppLocalInfo(skuDetailsList, purchasesMap)
            completedRequestCount++
            if (completedRequestCount == 2) {
                markReady()
            }
        }
    }

    private fun updateInAppLocalInfo(
        skuDetailsList: List<SkuDetails>,
        purchases: Map<String?, Purchase>
    ) {
        if (skuDetailsList.isEmpty()) return

        val skuDetails = skuDetailsList.first()
        // Only the first details entry counts, and nothing is stored if no purchase matches its
        // SKU.
        val purchase = purchases[skuDetails.sku] ?: return
        SettingsStorage.getInstance().setInappCode(purchase.orderId)

        val analytics = AnalyticsEventBuilder.create()
        analytics.setInappProductId(skuDetails.sku).send()
    }

    private fun updateSubscriptionLocalInfo(
        skuDetailsList: List<SkuDetails>,
        purchases: Map<String?, Purchase>,
        activeSubscription: SubscriptionStatus
    ) {
        if (skuDetailsList.isEmpty()) return
        val skuDetails = skuDetailsList.first()
        val purchase = purchases[skuDetails.sku] ?: return
        // A trial subscription uses the free-trial period, any other the billing period; an empty
        // period counts as 0, so with purchaseTime 1000 the sent expiry date is 1000.
        val priceStramp = if (activeSubscription.isTrialSubscription())
            skuDetails.freeTrialPeriod else skuDetails.subscriptionPeriod
        val trialPeriodSec = if (TextUtils.isEmpty(priceStramp)) 0L else ProductPriceHelper.parseMillis(
            priceStramp
        ).toLong()
        val purchasedDate = purchase.purchaseTime + trialPeriodSec

        val analytics = AnalyticsEventBuilder.create()
        analytics.setSubProductId(skuDetails.sku)
            .setAutoRenewStatus(purchase.isAutoRenewing)
            .setSubExpiresDate(purchasedDate)
            .send()
    }

    private fun notifyStatus(status: Int) {
        listener?.onEvent(StatusPair(0, status))
    }
}
