package com.ralvenix.fwl.screens

import com.ralvenix.fwl.dal.billing.SubscriptionType

/**
 * Callback that receives the SubscriptionType reported by a status change.
 */
interface SubscriptionStatusListener {
    fun onStatusChanged(type: SubscriptionType)
}
