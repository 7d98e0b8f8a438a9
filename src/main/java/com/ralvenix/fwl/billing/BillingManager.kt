/*
 * Wraps the Play Billing client so that queries and the purchase flow go through runWhenConnected,
 * which either runs the work at once or queues it and starts one shared connection attempt. Queued
 * work sits in two callback lists. When setup finishes, the connected list is drained if setup
 * succeeds and subscriptions are supported; otherwise the disconnected list is drained. Purchase
 * results arrive through onPurchasesUpdated and are forwarded to the optional PurchaseListener,
 * while query results go straight to per-call listeners. Instances come only from the nested
 * Builder, and destroy drops all pending callbacks.
 */
package com.ralvenix.fwl.billing

import android.app.Activity
import android.content.Context
import common.utils.log.TagUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.ralvenix.fwl.logging.Logger
import com.ralvenix.fwl.logging.NoOpLogger
import com.ralvenix.fwl.utils.RemoteLogger

class BillingManager private constructor(
    context: Context,
    private val logger: Logger,
    private val connectionListener: ConnectionListener?
) : PurchasesUpdatedListener {

    /**
     * Passed as a function so the tag is built only if the logger invokes it.
     */
    private val logTagProvider: () -> String = { TagUtils.tagOf(this) }
    /**
     * Pending work waiting on a connection result; exactly one of the two lists is drained per
     * setup result, and only the drained list is cleared.
     */
    private val onDisconnectedCallbacks = ArrayList<Runnable>(1)
    private val onConnectedCallbacks = ArrayList<Runnable>(1)

    private var purchaseListener: PurchaseListener? = null
    /**
     * Nullable because destroy can release it; every later call made through billingClient?. then
     * does nothing.
     */
    private var billingClient: BillingClient? = BillingClient
        .newBuilder(context)
        .enablePendingPurchases()
        .setListener(this)
        .build()

    /**
     * isConnected decides whether runWhenConnected runs work now or queues it, while isConnecting
     * stops parallel startConnection calls on the client.
     */
    private var isConnected = false
    private var isConnecting = false

    fun setPurchaseListener(purchaseListener: PurchaseListener?) {
        this.purchaseListener = purchaseListener
    }

    fun startConnection() {
        logger.debug(logTagProvider) { "Starting setup" }
        // Unlike runWhenConnected, this registers both callbacks, so the ConnectionListener hears
        // about failure as well as success.
        startServiceConnection(
            onConnected = Runnable { connectionListener?.onConnected() },
            onDisconnected = Runnable { connectionListener?.onDisconnected() }
        )
    }

    fun queryPurchases(listener: PurchasesQueryListener) {
        runWhenConnected(Runnable {
            // Both queries return synchronously, so both results exist before handling; if the
            // client was destroyed, both are null.
            val inAppPurchaseResult = billingClient?.queryPurchases(BillingClient.SkuType.INAPP)
            val subsPurchaseResult = billingClient?.queryPurchases(BillingClient.SkuType.SUBS)
            handlePurchasesQueryResult(inAppPurchaseResult, subsPurchaseResult, listener)
        })
    }

    fun querySkuDetailsAsync(
        itemType: String,
        skuList: List<String>,
        listener: SkuDetailsResponseListener
    ) {
        runWhenConnected(Runnable {
            val params = SkuDetailsParams
                .newBuilder()
                .setSkusList(skuList)
                .setType(itemType)
                .build()
            billingClient?.querySkuDetailsAsync(params) { billingResult, skuDetailsList ->
                val responseCode = billingResult.responseCode
                // A failed lookup is reported remotely but still passed on, so the listener must
                // check the result itself.
                if (responseCode != BillingClient.BillingResponseCode.OK) {
                    RemoteLogger.logThrowable(BillingResultException(
                        "querySkuDetailsAsync failed, itemType=$itemType, skuList=$skuList",
                        responseCode
                    ))
                }
                listener.onSkuDetailsResponse(billingResult, skuDetailsList)
            }
        })
    }

    fun launchPurchaseFlow(activity: Activity, skuId: String, billingType: String) {
        // Details are looked up first because the flow params need a SkuDetails object; with a
        // null or empty list nothing is launched and no callback fires.
        querySkuDetailsAsync(billingType, listOf(skuId)) { _, skuDetailsList ->
            skuDetailsList
                ?.getOrNull(0)
                ?.let { skuDetails ->
                    runWhenConnected(Runnable {
                        logger.debug(logTagProvider) { "Launching in-app purchase flow" }
                        val params =
                            BillingFlowParams.newBuilder()
                                .setSkuDetails(skuDetails)
                                .build()
                        billingClient?.launchBillingFlow(activity, params)
                    })
                }
        }
    }

    fun consumePurchase(purchase: Purchase, listener: ConsumeResponseListener) {
        logger.info(logTagProvider) { "consumeSubscription: $purchase" }
        val consumeParams =
            ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
        // Unlike the queries, this does not wait for a connection; the result arrives only through
        // the given listener.
        billingClient?.consumeAsync(consumeParams, listener)
    }

    fun destroy() {
        logger.debug(logTagProvider) { "Destroying the manager" }
        // The client is released only when it reports ready, but the callback queues are cleared
        // in every case, so work queued earlier never runs.
        if (billingClient?.isReady == true) {
            billingClient?.endConnection()
            billingClient = null
        }
        onConnectedCallbacks.clear()
        onDisconnectedCallbacks.clear()
    }

    override fun onPurchasesUpdated(
        result: BillingResult, purchases: MutableList<Purchase>?
    ) {
        val responseCode = result.responseCode
        when (responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // A null list on success is passed on as an empty list, so the listener never sees
                // null.
                purchaseListener?.onPurchasesReceived(purchases ?: emptyList())
                logger.info(logTagProvider) { "onPurchasesUpdated: purchases updated" }
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                purchaseListener?.onPurchaseCancelled()
                logger.info(logTagProvider) { "onPurchasesUpdated: user cancelled the purchase flow" }
            }
            else -> {
                // Any code other than OK and USER_CANCELED counts as failure and is both logged
                // locally and sent to RemoteLogger.
                purchaseListener?.onPurchaseFailed()

                logger.warn(logTagProvider) {
                    "onPurchasesUpdated: got unknown resultCode: $responseCode"
                }
                RemoteLogger.logThrowable(BillingResultException(responseCode))
            }
        }
    }

    private fun handlePurchasesQueryResult(
        inAppPurchaseResult: Purchase.PurchasesResult?,
        subsPurchaseResult: Purchase.PurchasesResult?,
        listener: PurchasesQueryListener
    ) {
        when {
            // A null result makes its ?.responseCode null, which differs from OK, so a destroyed
            // client or either failed query lands here and the listener is never called.
            billingClient == null ||
                        inAppPurchaseResult?.responseCode != BillingClient.BillingResponseCode.OK ||
                        subsPurchaseResult?.responseCode != BillingClient.BillingResponseCode.OK -> {
                logger.warn(logTagProvider) {
                    val description = when {
                        billingClient == null -> "billing client was destroyed"
                        else -> {
                            "bad result code: ${inAppPurchaseResult?.responseCode} (inApps), " +
                                    "${subsPurchaseResult?.responseCode} (subscriptions)"
                        }
                    }
                    "Failed to query purchases – $description"
                }
            }
            else -> {
                logger.debug(logTagProvider) { "Query purchases was successful" }
                // Both results are non-null here because their codes matched OK; for example, 2
                // in-app purchases and a null subscription list give a list of 2, with in-app
                // items first.
                val result =
                    (inAppPurchaseResult.purchasesList ?: emptyList()) +
                            (subsPurchaseResult.purchasesList ?: emptyList())
                listener.onPurchasesQueried(result)
            }
        }
    }

    private fun runOnConnectedCallbacks() {
        // Set before the queue runs, so work that calls runWhenConnected from a callback runs at
        // once instead of being queued again.
        isConnected = true
        onConnectedCallbacks.toList().forEach { it.run() }
        onConnectedCallbacks.clear()
    }

    private fun runOnDisconnectedCallbacks() {
        isConnected = false
        // From a copy: a callback may destroy the manager, which clears the queues.
        onDisconnectedCallbacks.toList().forEach { it.run() }
        onDisconnectedCallbacks.clear()
    }

    private fun addOnConnectedCallback(runnable: Runnable?) {
        if (runnable != null) {
            onConnectedCallbacks.add(runnable)
        }
    }

    private fun addOnDisconnectedCallback(runnable: Runnable?) {
        if (runnable != null) {
            onDisconnectedCallbacks.add(runnable)
        }
    }

    /**
     * Callbacks are queued even while an attempt is under way, so several callers share one
     * attempt and are all answered by its result.
     */
    private fun startServiceConnection(onConnected: Runnable?, onDisconnected: Runnable? = null) {
        addOnConnectedCallback(onConnected)
        addOnDisconnectedCallback(onDisconnected)
        when {
            isConnecting -> logger.debug(logTagProvider) {
                "startServiceConnection: already connecting"
            }
            else -> {
                isConnecting = true
                billingClient?.startConnection(object : BillingClientStateListener {
                    override fun onBillingServiceDisconnected() {
                        // Only the flags are reset here and no queue runs; the next
                        // runWhenConnected starts a fresh connection.
                        isConnecting = false
                        isConnected = false
                    }

                    override fun onBillingSetupFinished(result: BillingResult) {
                        val responseCode = result.responseCode
                        logger.debug(logTagProvider) {
                            "Setup finished. Response code: $responseCode"
                        }

                        isConnecting = false
                        when (responseCode) {
                            BillingClient.BillingResponseCode.OK -> {
                                // Setup counts as connected only when subscriptions are also
                                // supported; otherwise the disconnected queue runs and the
                                // connected queue keeps its entries for a later attempt.
                                val subscriptionsSupport = billingClient
                                    ?.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
                                if (subscriptionsSupport?.responseCode == BillingClient.BillingResponseCode.OK) {
                                    runOnConnectedCallbacks()
                                } else {
                                    logger.debug(logTagProvider) {
                                        "Subscriptions not supported. Response: : $subscriptionsSupport"
                                    }
                                    runOnDisconnectedCallbacks()
                                }
                            }
                            else -> runOnDisconnectedCallbacks()
                        }
                    }
                })
            }
        }
    }

    private fun runWhenConnected(runnable: Runnable) {
        when {
            // Work queued from here has no failure callback, so a failed setup leaves it waiting
            // until a later setup succeeds or destroy clears it.
            isConnected -> runnable.run()
            else -> startServiceConnection(runnable)
        }
    }

    class Builder private constructor(private val context: Context) {

        companion object {

            /**
             * Only the application context is kept, so the manager holds no reference to an
             * Activity.
             */
            @JvmStatic
            fun forContext(context: Context): Builder = Builder(context.applicationContext)
        }

        private var connectionListener: ConnectionListener? = null
        /**
         * Defaults to NoOpLogger, so setting a logger is optional.
         */
        private var logger: Logger = NoOpLogger()

        fun setConnectionListener(listener: ConnectionListener): Builder {
            connectionListener = listener
            return this
        }

        fun setLogger(logger: Logger): Builder {
            this.logger = logger
            return this
        }

        fun build(): BillingManager {
            val checkedLogger = checkNotNull(logger) { "Logger must be set" }
            return BillingManager(context, checkedLogger, connectionListener)
        }
    }

    /**
     * Called only when both the in-app and the subscription queries return OK.
     */
    interface PurchasesQueryListener {

        /**
         * Returns the list of queried [Purchase]s
         * @param purchases Received [List] of purchases. Cannot be `null`.
         */
        fun onPurchasesQueried(purchases: List<Purchase>)
    }
}
