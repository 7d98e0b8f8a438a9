package com.ralvenix.fwl.cache

import com.android.billingclient.api.i_2
import com.ralvenix.fwl.dal.billing.SubscriptionStatus

open class SubscriptionManager : RealmStore() {

    fun saveSubscriptionStatus(status: SubscriptionStatus) = save(status)

    /**
     * Returns a fresh default SubscriptionStatus rather than null when nothing has been stored
     * yet.
     */
    open fun getSubscriptionStatus(): SubscriptionStatus = getRealm().where(SubscriptionStatus::class.java)
        ?.findFirst() ?: SubscriptionStatus()

    fun verifySubscription(subscription: i_2, packageCode: Int) = apiClient
        .validateInApp(subscription.b(), packageCode)

    fun fetchAlias(alias: String) = apiClient.fetchSkuForAlias(alias)

    companion object {
        val instance = SubscriptionManager()
    }
}
