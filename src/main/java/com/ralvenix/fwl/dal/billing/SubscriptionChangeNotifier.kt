/*
 * Keeps a process-wide set of subscription listeners; addListener adds one, and notifyListeners
 * calls onSubscriptionChanged on each listener in it.
 */
package com.ralvenix.fwl.dal.billing

import common.helpers.base.SetFactory

object SubscriptionChangeNotifier {

    private val listeners: MutableSet<SubscriptionListener> = SetFactory.newSet()

    @JvmStatic
    fun notifyListeners() {
        for (listener in listeners) {
            listener.onSubscriptionChanged()
        }
    }

    @JvmStatic
    fun addListener(listener: SubscriptionListener) {
        listeners.add(listener)
    }

    /**
     * As a fun interface it can be written as a lambda for onSubscriptionChanged, because
     * onRestartApp has an empty default.
     */
    fun interface SubscriptionListener {
        fun onSubscriptionChanged()

        /** The app is about to restart for a changed account. */
        fun onRestartApp() {}
    }
}
