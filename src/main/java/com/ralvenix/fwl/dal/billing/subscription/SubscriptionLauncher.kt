/*
 * Keeps at most one AliasSubscriptionController alive across launches and mirrors its presence
 * into AppBackgroundState.hasController.
 */
package com.ralvenix.fwl.dal.billing.subscription

import android.app.Activity
import com.ralvenix.fwl.dal.billing.BillingContextHolder
import com.ralvenix.fwl.dal.billing.StatusPair
import com.ralvenix.fwl.startup.AppBackgroundState

object SubscriptionLauncher {
    private var controller: AliasSubscriptionController? = null

    private fun clearController() {
        controller = null
        updateFlag()
    }

    private fun updateFlag() {
        AppBackgroundState.hasController = controller != null
    }

    fun launch(alias: String, activity: Activity, callback: AliasSubscriptionController.Listener) {
        var c = controller

        // A controller still in progress is reused with the new activity but keeps its original
        // alias, and start does nothing on it if it already started.
        if (c == null) {
            c = AliasSubscriptionController(BillingContextHolder(activity), alias)
            controller = c
        } else {
            c.activityProvider = BillingContextHolder(activity)
        }

        updateFlag()

        // Replacing the listener means only the latest caller's callback receives events.
        c.listener = object : AliasSubscriptionController.Listener {
            override fun onRestoreComplete() {
                callback.onRestoreComplete()
            }

            override fun onEvent(status: StatusPair) {
                // Cleared before forwarding the final status, so a launch from inside the callback
                // creates a new controller.
                clearController()
                callback.onEvent(status)
            }

            override fun onPurchasesFound() {
                callback.onPurchasesFound()
            }

            override fun onFinished() {
                callback.onFinished()
            }
        }

        c.start()
    }
}
