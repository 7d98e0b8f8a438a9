/*
 * Receives the outcome of BillingManager.startConnection, where unsupported subscriptions also
 * count as disconnected.
 */
package com.ralvenix.fwl.billing

interface ConnectionListener {
    fun onConnected()
    fun onDisconnected()
}
