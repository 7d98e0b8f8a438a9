/*
 * Realm record holding three server responses as raw strings. Any parsing is left to the code that
 * reads them.
 */
package com.ralvenix.fwl.dal.realm

import io.realm.RealmObject

open class ResponseCache : RealmObject() {
    /**
     * All three fields start null, so each getter returns null on a fresh cache until its setter
     * runs.
     */
    private var billingDetails: String? = null
    private var abTestConfig: String? = null
    private var registerAdsResponse: String? = null

    fun getAbTestConfig(): String? {
        return abTestConfig
    }

    fun getBillingDetails(): String? {
        return billingDetails
    }

    fun getRegisterAdsResponse(): String? {
        return registerAdsResponse
    }

    fun setAbTestConfig(abTestConfig: String?) {
        this.abTestConfig = abTestConfig
    }

    fun setBillingDetails(billingDetails: String?) {
        this.billingDetails = billingDetails
    }

    fun setRegisterAdsResponse(registerAdsResponse: String?) {
        this.registerAdsResponse = registerAdsResponse
    }


}
