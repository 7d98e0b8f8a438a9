package com.ralvenix.fwl.dal.http

/**
 * The user's choice to share data with partners and services: the GDPR consent, kept locally and
 * sent to the backend.
 */
object AppViewModel {
    fun getPartnersAndServicesDataSharingFlag() = GdprManager.isLocalAccepted()

    fun setPartnersAndServicesDataSharingFlag(enabled: Boolean) = GdprManager.updateAcceptance(enabled)
}
