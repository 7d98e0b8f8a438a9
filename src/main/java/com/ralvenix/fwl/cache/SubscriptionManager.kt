/*
 * Reads and saves the stored SubscriptionStatus through the RealmStore base, and forwards purchase
 * validation and alias lookups to apiClient. When no status row exists, subscriptionStatus returns
 * a new default SubscriptionStatus instead of null.
 */
package com.ralvenix.fwl.cache

import com.android.billingclient.api.Purchase
import com.ralvenix.fwl.dal.billing.SubscriptionStatus

open class SubscriptionManager : RealmStore() {

    fun saveSubscriptionStatus(status: SubscriptionStatus) = save(status)

    open val subscriptionStatus: SubscriptionStatus
        get() = getRealm().where(SubscriptionStatus::class.java)
        ?.findFirst() ?: SubscriptionStatus()

    fun verifySubscription(subscription: Purchase, packageCode: Int) = apiClient
        .validateInApp(subscription.originalJson, packageCode)

    fun fetchAlias(alias: String) = apiClient.fetchSkuForAlias(alias)

    companion object {
        val instance = SubscriptionManager()
    }
}
