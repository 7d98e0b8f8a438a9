/*
 * Drives one purchase for a product alias: after connecting it resolves the alias to a SKU,
 * launches the purchase flow, then validates the returned purchases and reports one status through
 * Listener. Control runs from onConnected through onSubscriptionResult to one of the
 * PurchaseListener callbacks, and each path ends in finish, which marks the base ready.
 */
package com.ralvenix.fwl.dal.billing.subscription

import common.utils.log.TagUtils
import com.android.billingclient.api.Purchase
import com.ralvenix.fwl.dal.billing.BillingContextHolder
import com.ralvenix.fwl.dal.billing.SkuWithAlias
import com.ralvenix.fwl.dal.billing.StatusPair
import com.ralvenix.fwl.screens.settings.SettingsStorage
import com.ralvenix.fwl.billing.PurchaseListener
import com.ralvenix.fwl.startup.AppLogger
import com.ralvenix.fwl.signin.AnalyticsTracker
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * activityProvider is mutable so a later launch can swap in a new activity, while the base keeps
 * the application context of the first holder.
 */
class AliasSubscriptionController(var activityProvider: BillingContextHolder, private val alias: String) : BillingControllerBase(activityProvider.applicationContext()) {

    var listener: Listener? = null

    private val settings: SettingsStorage by lazy { SettingsStorage.getInstance() }

    companion object

    interface Listener {
        fun onPurchasesFound()
        fun onFinished()
        fun onRestoreComplete()
        fun onEvent(status: StatusPair)
    }


    override fun onConnected() {
        observeSubscription()
    }

    override fun onDisconnected() {
        finish(3)
    }

    override fun createBillingListener(): PurchaseListener {
        return object : PurchaseListener {
            override fun onPurchasesReceived(purchases: List<Purchase>) {
                listener?.onPurchasesFound()
                // Each valid purchase goes to the base consumer for consumption; status 0 means
                // validation completed, 3 that it threw.
                addDisposable(interactor.validateAndGetStatus(purchases, createPurchaseListener())
                    .subscribe({ finish(0) },
                        { ex ->
                            AppLogger.error({ TagUtils.tagOf(this) }, { "Failed to validate subscriptions" }, ex)
                            finish(3)
                        }))
            }

            override fun onPurchaseFailed() {
                enableSettingsFlag()
                finish(2)
            }

            override fun onPurchaseCancelled() {
                listener?.onRestoreComplete()
                enableSettingsFlag()
                finish(1)

            }
        }
    }


    private fun observeSubscription() {
        // doOnSuccess runs before the subscribe success handler, so onFinished fires before the
        // purchase flow launches; a lookup error ends with status 3.
        addDisposable(interactor.getSkuWithAlias(alias)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess({ onSubscriptionLoaded(it) })
            .subscribe({ onSubscriptionResult(it) }, { onSubscriptionError(it) }))
    }

    private fun enableSettingsFlag() {
        settings.setCancelPaywall(true)
    }

    private fun onSubscriptionLoaded(it: SkuWithAlias) {
        listener?.onFinished()
    }

    private fun onSubscriptionResult(skuDetails: SkuWithAlias) {
        // Aliases containing Lifetime are bought as in-app products and record that an in-app flow
        // started; e.g. ProLifetime gives inapp, any other alias gives subs.
        val skuType =
            if (isLifetime(alias)) {
                settings.setInAppFlowStarted(true)
                "inapp"
            } else {
                "subs"
            }

        AnalyticsTracker.trackPurchaseStarted(skuDetails.sku)
        // The activity is read here, so it comes from the holder most recently assigned.
        billingClient.launchPurchaseFlow(activityProvider.getActivity(), skuDetails.sku, skuType)
    }

    private fun onSubscriptionError(ex: Throwable) {
        AppLogger.error( { TagUtils.tagOf(this@AliasSubscriptionController) },
            {"Failed to resolve alias=$alias"}, ex)
        finish(3)
    }


    private fun isLifetime(alias: String): Boolean {
        return alias.contains("Lifetime")
    }


    private fun finish(status: Int) {
        markReady()
        // The first value 1 tags events from this controller, where RestorePurchasesController
        // sends 0; markReady runs first, so the client may already be released when listeners
        // react.
        listener?.onEvent(StatusPair(1, status))
    }

}
