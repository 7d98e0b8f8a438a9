package com.ralvenix.fwl.dal.ads

/**
 * The backend's register-ads reply: the device's subscription state, its A/B
 * action and the paywall to show. Read by Gson, so the keys are the property names.
 */
class RegisterAdsResponse(
    /** A SubscriptionType code: 0 free, 1 trial, 2 premium. */
    val subscriptionType: Int = 0,
    val wasTrial: Boolean = false,
    val isTrialPeriod: Boolean = false,
    val isShowInaps: Boolean = false,
    val eventsToSend: List<String>? = null,
    val initialConfig: InitialConfig? = null,
    var paywall: PaywallHTML? = null,
    /** Set when the device's subscription was cancelled: home offers to restore it. */
    val subscriptionCancelled: Boolean = false,
    val ads: List<AdsPlacement>? = null
) {
    fun isPaywallTypeNone() = paywall == null || paywall?.type == "none"

    fun isPaywallSkipTypeStart() = paywall?.skipType == "start"

    fun isPaywallSkipTypeUnknown() = paywall?.skipType == null

    class InitialConfig(val actionConfig: ActionConfig?)

    /** key is the device's A/B group; its marketing event is logged once when the group changes. */
    class ActionConfig(val key: String?, val marketingAction: MarketingAction?)

    class MarketingAction(val eventName: String?, val eventInfo: Map<String, String>?)
}
