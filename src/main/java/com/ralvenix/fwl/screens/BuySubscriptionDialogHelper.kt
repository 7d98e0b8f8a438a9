/*
 * Starts a subscription purchase for an alias and turns the controller's events into calls on the
 * optional Listener. An active status shows an OK alert tagged TAG_ALERT with this helper as its
 * dismiss listener, so closing it reports onNotSubscribed. An inactive status reports
 * onNotSubscribed at once, and onRestoreComplete reports onError. Because the alert's dismiss
 * listener is not kept when the fragment is recreated, reattachListener links a re-created alert
 * back to this helper.
 */
package com.ralvenix.fwl.screens

import android.content.DialogInterface
import com.ralvenix.fwl.R
import com.ralvenix.fwl.dal.billing.StatusPair
import com.ralvenix.fwl.dal.billing.subscription.AliasSubscriptionController
import com.ralvenix.fwl.dal.billing.subscription.SubscriptionLauncher
import com.ralvenix.fwl.utils.NetworkUtils

class BuySubscriptionDialogHelper(
    private val activity: BaseActivity,
    private val listener: Listener?
) : BaseDialogFragment.OnDismissListener {
    /**
     * A null alias starts nothing, and no callback fires.
     */
    fun startPurchase(alias: String?) {
        if (alias != null) {
            SubscriptionLauncher.launch(
                alias,
                activity,
                object : AliasSubscriptionController.Listener {
                    override fun onEvent(event: StatusPair) {
                        if (event.isActiveStatus()) {
                            val dialog: BaseDialogFragment<*>
                            // DialogFactory.createSimpleDialog / createOkDialog, built here while
                            // DialogFactory can't be built.
                            dialog = if (NetworkUtils.isNetworkConnected()) {
                                okDialog(R.string.iap_restore_status_failed)
                            } else {
                                okDialog(R.string.intent_error_load)
                            }
                            dialog.setOnDismissListener(this@BuySubscriptionDialogHelper)
                            // The tag is what reattachListener looks up.
                            activity.showDialogWithTag(dialog, TAG_ALERT)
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

                    override fun onFinished() {}

                    override fun onPurchasesFound() {}
                })
        }
    }

    /**
     * Does nothing when no alert with the tag is present, or when the fragment found is not a
     * BaseDialogFragment.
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

    /**
     * Builds an alert with the given string resource and a single OK button in the negative slot.
     */
    private fun okDialog(message: Int) = FitnessDialogFragment.Builder().setMessage(message)
        .setButtons(FitnessDialogFragment.ButtonProperty(DialogInterface.BUTTON_NEGATIVE, R.string.dialog_button_ok))
        .build()

    interface Listener {
        fun onNotSubscribed()
        fun onError()
    }

    companion object {
        private const val TAG_ALERT = "BuySubscriptionDialogHelper.ALERT"
    }
}
