/*
 * Builds one button per product from the paywall config when created, using a fresh
 * PaywallConfig's list when the response has no paywall. Purchases go to
 * BuySubscriptionDialogHelper and restores to RestorePurchasesController; both report back through
 * the listener methods here, which redraw the status line and set a message. Before each purchase,
 * AnalyticsTracker's shared source, label, alias and tracking id are filled in.
 */
package com.ralvenix.fwl.screens.upgrade

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.ralvenix.fwl.R
import com.ralvenix.fwl.cache.ConfigRepository
import com.ralvenix.fwl.cache.PaywallConfig
import com.ralvenix.fwl.dal.billing.StatusPair
import com.ralvenix.fwl.dal.billing.SubscriptionManager
import com.ralvenix.fwl.dal.billing.SubscriptionType
import com.ralvenix.fwl.dal.billing.subscription.RestorePurchasesController
import com.ralvenix.fwl.screens.BaseActivity
import com.ralvenix.fwl.screens.BuySubscriptionDialogHelper
import com.ralvenix.fwl.signin.AnalyticsTracker

/**
 * The upgrade screen (the paywall that ScreenNavigator.showUpgrade and showPaywall open): the
 * subscription status, a button per product of the backend's paywall, bought by its alias, and a
 * restore of earlier purchases.
 */
class UpgradeActivity : BaseActivity(), BuySubscriptionDialogHelper.Listener,
    RestorePurchasesController.RestoreListener {

    /**
     * Lazy, so the helper is made on first use in onCreate; this activity serves as both its host
     * and its listener.
     */
    private val buyHelper by lazy { BuySubscriptionDialogHelper(this, this) }
    private val subscriptions = SubscriptionManager()
    private lateinit var status: TextView
    private lateinit var message: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upgrade)
        status = requireViewById(R.id.upgrade_status)
        message = requireViewById(R.id.upgrade_message)
        val products = requireViewById<LinearLayout>(R.id.upgrade_products)
        val offered = ConfigRepository.getRegisterAdsResponse().paywall?.subscriptions ?: PaywallConfig().subscriptions
        for (product in offered) {
            products.addView(Button(this).apply {
                // A period of 0 labels the lifetime product; other periods choose the plural form
                // by count, so a period of 3 uses the quantity-3 string with 3 as its argument.
                text = if (product.period == 0) getString(R.string.upgrade_lifetime)
                    else resources.getQuantityString(R.plurals.upgrade_period, product.period, product.period)
                setOnClickListener { buy(product.alias, product.trackingId) }
            })
        }
        requireViewById<Button>(R.id.upgrade_restore).setOnClickListener {
            // Each tap makes a new controller, with the listener set before start so the result
            // reaches onEvent.
            RestorePurchasesController(this).also { it.listener = this }.start()
        }
        buyHelper.reattachListener()
        showStatus()
    }

    private fun buy(alias: String, trackingId: String?) {
        // These are shared fields set just before startPurchase; source is null when the intent
        // has no extra, as when the activity was not started with createArgs.
        AnalyticsTracker.source = intent.getStringExtra(KEY_SOURCE)
        AnalyticsTracker.label = LABEL
        AnalyticsTracker.alias = alias
        AnalyticsTracker.trackingId = trackingId
        buyHelper.startPurchase(alias)
    }

    private fun showStatus() {
        // The when covers all five SubscriptionType values as an expression, so a new type needs a
        // branch here before this compiles.
        status.setText(when (subscriptions.subscriptionStatus2.type) {
            SubscriptionType.FREE -> R.string.upgrade_status_free
            SubscriptionType.TRIAL -> R.string.upgrade_status_trial
            SubscriptionType.PREMIUM -> R.string.upgrade_status_premium
            SubscriptionType.ONHOLD -> R.string.upgrade_status_on_hold
            SubscriptionType.PAUSED -> R.string.upgrade_status_paused
        })
    }

    override fun onNotSubscribed() {
        showStatus()
        message.setText(if (subscriptions.isBasicAccount2) R.string.upgrade_not_subscribed else R.string.upgrade_subscribed)
    }

    override fun onError() {
        message.setText(R.string.upgrade_purchase_cancelled)
    }

    /**
     * The parameter status shadows the TextView field of the same name; showStatus takes no
     * parameter, so it still updates the field.
     */
    override fun onEvent(status: StatusPair) {
        showStatus()
        message.setText(when {
            status.isActiveStatus() -> R.string.upgrade_restore_failed
            subscriptions.isBasicAccount2 -> R.string.upgrade_nothing_to_restore
            else -> R.string.upgrade_restored
        })
    }

    companion object {
        private const val KEY_SOURCE = "source"
        private const val LABEL = "upgrade"

        /**
         * JvmStatic lets Java callers reach createArgs directly; buy reads the source back from
         * the intent under KEY_SOURCE.
         */
        @JvmStatic
        fun createArgs(source: String) = Bundle().apply { putString(KEY_SOURCE, source) }
    }
}
