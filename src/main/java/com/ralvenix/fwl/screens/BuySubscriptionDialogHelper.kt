package com.ralvenix.fwl.screens

import android.content.DialogInterface
import com.ralvenix.fwl.R
import com.ralvenix.fwl.dal.billing.StatusPair
import com.ralvenix.fwl.dal.billing.subscription.AliasSubscriptionController
import com.ralvenix.fwl.dal.billing.subscription.SubscriptionLauncher
import com.ralvenix.fwl.utils.DialogFactory
import com.ralvenix.fwl.utils.NetworkUtils

/**
 * Reports the purchase result to an optional listener. A null listener makes every outcome silent.
 */
class BuySubscriptionDialogHelper(
    private val activity: BaseActivity,
    private val listener: Listener?
) : BaseDialogFragment.OnDismissListener {
    /**
     * A null alias starts nothing and sends no callback.
     */
    fun startPurchase(alias: String?) {
        if (alias != null) {
            SubscriptionLauncher.launch(
                alias,
                activity,
                object : AliasSubscriptionController.Listener {
                    override fun onEvent(event: StatusPair) {
                        // An active status shows an alert instead of notifying directly.
                        // onNotSubscribed is sent only when that alert is dismissed.
                        if (event.isActiveStatus()) {
                            val dialog: BaseDialogFragment<*>
                            dialog = if (NetworkUtils.isNetworkConnected()) {
                                DialogFactory.createSimpleDialog(R.string.iap_restore_status_failed)
                            } else {
                                DialogFactory.createOkDialog()
                            }
                            // This dismiss listener is held in memory only, so reattachListener
                            // must be called after the activity is recreated.
                            dialog.setOnDismissListener(this@BuySubscriptionDialogHelper)
                            activity.showDialog(dialog, TAG_ALERT)
                        } else {
                            if (listener != null) {
                                listener.onNotSubscribed()
                            }
                        }
                    }

                    override fun onRestoreComplete() {
                        if (listener != null) {
                            listener.onError()
                        }
                    }

                    override fun onPurchaseStarted() {}

                    override fun onPurchaseCancelled() {}
                })
        }
    }

    /**
     * Does nothing if no fragment with the alert tag exists or if it is not a BaseDialogFragment.
     */
    fun reattachListener() {
        val baseDialogFragment = activity
            .supportFragmentManager
            .findFragmentByTag(TAG_ALERT) as? BaseDialogFragment<*>
        if (baseDialogFragment != null) {
            baseDialogFragment.setOnDismissListener(this)
        }
    }

    override fun onDismiss(dialog: DialogInterface?) {
        if (listener != null) {
            listener.onNotSubscribed()
        }
    }

    interface Listener {
        fun onNotSubscribed()
        fun onError()
    }

    companion object {
        private const val TAG_ALERT = "BuySubscriptionDialogHelper.ALERT"
    }
}
