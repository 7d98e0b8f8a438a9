/*
 * A Realm object holding per-user settings: attribution data, account creation time, language,
 * test group, paywall flags, plan adaptation parameters and banner state. Constructor defaults
 * describe a fresh user.
 */
package com.ralvenix.fwl.dal.realm

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class UserConfig(var attributionId: String? = "",
                      var attributionIdFetchStatus: Int = STATUS_NONE,
                      var accountCreatedTime: Long = TIME_NOT_SET,
                      var language: String? = null,
                      var testGroup: String? = null,
                      var isPaywalEnabled: Boolean = true,
                      var isDefaultPaywall: Boolean = false,
                      var isRemotePaywall: Boolean = false,
                      var isRMREnabled: Boolean = false,
                      var notHandledSubscriptionChange: Int = 0,
                      var planAdaptationParams: PlanAdaptationParams? = PlanAdaptationParams(),
                      var isRestoreBannerCancelled: Boolean = false) : RealmObject() {

    /**
     * The fixed key 1 means at most one row of this type can exist.
     */
    @PrimaryKey
    private var id = 1

    companion object {

        /**
         * The default for attributionIdFetchStatus, distinct from STATUS_COMPLETED's value of 1.
         */
        const val STATUS_NONE = -1
        const val STATUS_COMPLETED = 1
        /**
         * Long.MIN_VALUE marks an unset creation time, since no real timestamp is that low.
         */
        const val TIME_NOT_SET = Long.MIN_VALUE
    }
}
