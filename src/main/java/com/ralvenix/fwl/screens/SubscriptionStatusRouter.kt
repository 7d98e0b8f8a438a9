/*
 * Dispatches a reported SubscriptionType to one of several optional Runnables, built through a
 * chained Builder whose unset entries stay null.
 */
package com.ralvenix.fwl.screens

import com.ralvenix.fwl.dal.billing.SubscriptionType

class SubscriptionStatusRouter private constructor(
    private val freeAction: Runnable?,
    private val premiumAction: Runnable?,
    private val onHoldAction: Runnable?,
    private val pausedAction: Runnable?,
    private val defaultAction: Runnable?
) : SubscriptionStatusListener {
    override fun onStatusChanged(type: SubscriptionType) {
        // Starts from the default, and a type-specific action replaces it only when set. For
        // example, ONHOLD with no onHold action but a default set runs the default, and with
        // neither set nothing runs. Types are compared by reference.
        var action: Runnable? = defaultAction
        if (type === SubscriptionType.FREE && freeAction != null) action = freeAction
        if (type === SubscriptionType.ONHOLD && onHoldAction != null) action = onHoldAction
        if (type === SubscriptionType.PREMIUM && premiumAction != null) action = premiumAction
        if (type === SubscriptionType.PAUSED && pausedAction != null) action = pausedAction
        action?.run()
    }

    /**
     * Each setter replaces the earlier value and returns the same builder; build can be called
     * again and hands the same Runnables to each router.
     */
    class Builder {
        private var freeAction: Runnable? = null
        private var premiumAction: Runnable? = null
        private var onHoldAction: Runnable? = null
        private var pausedAction: Runnable? = null
        private var defaultAction: Runnable? = null
        fun build(): SubscriptionStatusRouter {
            return SubscriptionStatusRouter(
                freeAction,
                premiumAction,
                onHoldAction,
                pausedAction,
                defaultAction
            )
        }

        fun setDefault(default: Runnable): Builder {
            this.defaultAction = default
            return this
        }

        fun setFree(free: Runnable): Builder {
            this.freeAction = free
            return this
        }

        fun setOnPause(onpause: Runnable): Builder {
            this.pausedAction = onpause
            return this
        }

        fun setOnHold(onhold: Runnable): Builder {
            this.onHoldAction = onhold
            return this
        }
    }
}
