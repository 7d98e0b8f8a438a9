/*
 * Holds the connection and cleanup logic of the billing controllers: subclasses supply a purchase
 * listener and react to connection events, while this class builds the billing client lazily,
 * connects once and consumes purchases handed over by validation. Teardown waits on two
 * conditions, the subclass calling markReady and pendingCount reaching zero, and whichever is met
 * last triggers release.
 */
package com.ralvenix.fwl.dal.billing.subscription

import android.content.Context
import common.utils.log.TagUtils
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.ralvenix.fwl.dal.billing.SubscriptionManager
import com.ralvenix.fwl.billing.BillingManager
import com.ralvenix.fwl.billing.ConnectionListener
import com.ralvenix.fwl.billing.PurchaseListener
import com.ralvenix.fwl.startup.AppLogger
import com.ralvenix.fwl.utils.TaskRunner
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BillingControllerBase(private val context: Context) : ConnectionListener {
    protected val interactor = SubscriptionManager()
    private val disposables = CompositeDisposable()
    private var started: Boolean = false
    private val taskRunner = TaskRunner()
    private var ready: Boolean = false
    private var pendingCount: Int = 0
    private val tagSupplier: () -> String = { TagUtils.tagOf(this) }

    /**
     * Built on first access, registering this object as connection listener and the subclass's
     * purchase listener, which may be null.
     */
    protected val billingClient: BillingManager by lazy {
        BillingManager.Builder.forContext(context)
            .setLogger(AppLogger)
            .setConnectionListener(this)
            .build()
            .also { client ->
                client.setPurchaseListener(createBillingListener())
            }
    }

    /**
     * Repeat calls are ignored, so each instance starts its connection once.
     */
    fun start(): BillingControllerBase {
        if (!started) {
            started = true
            billingClient.startConnection()
        }
        return this
    }

    protected fun addDisposable(d: Disposable) = disposables.add(d)

    // Releases the billing client once ready and no purchase is still being consumed
    @Synchronized
    private fun finishIfIdle() {
        if (pendingCount <= 0 && ready) {
            release()
        }
    }

    @Synchronized
    protected fun markReady() {
        ready = true
        finishIfIdle()
    }

    abstract fun createBillingListener(): PurchaseListener?

    private fun release() {
        // A disposed CompositeDisposable cannot be reused; anything added later is disposed at
        // once.
        disposables.dispose()
        billingClient.destroy()
    }

    @Synchronized
    private fun handlePurchase(purchase: Purchase) {
        // Counted under the lock before the asynchronous consume, so markReady cannot release the
        // client while this purchase is in flight; e.g. two purchases give 2, and release waits
        // for both decrements.
        pendingCount++
        taskRunner.execute { consumePurchase(purchase) }
    }

    private fun consumePurchase(purchase: Purchase) {
        billingClient.consumePurchase(purchase) { result, token ->
            onConsumed(purchase, result, token)
        }
    }

    private fun onConsumed(purchase: Purchase, result: BillingResult, token: String) {
        // The consume callback hops back onto taskRunner before the synchronized bookkeeping in
        // finishPurchase.
        taskRunner.execute { reportResult(result, purchase) }
    }

    private fun reportResult(result: BillingResult, purchase: Purchase) {
        finishPurchase(result, purchase)
    }

    @Synchronized
    private fun finishPurchase(result: BillingResult, purchase: Purchase) {
        AppLogger.info(tagSupplier) { "consumeSubscription result=$result, $purchase" }
        pendingCount--
        finishIfIdle()
    }

    protected fun createPurchaseListener(): SubscriptionManager.SubscriptionConsumer {
        return object : SubscriptionManager.SubscriptionConsumer {
            override fun accept(purchase: Purchase) {
                handlePurchase(purchase)
            }
        }
    }

}
