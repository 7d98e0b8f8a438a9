package com.ralvenix.fwl.dal.ads

import com.google.gson.annotations.SerializedName

/**
 * The paywall of a register-ads reply: its type ("html", "embedded", "none"), the products it
 * offers, the page to load, the skip button and the attribution sent with paywall events.
 */
class PaywallHTML(
    val type: String?,
    val subscriptions: List<PayWallSubscription>?,
    val htmlURL: String?,
    val navigationBar: NavigationBar?,
    val skipType: String?,
    val eventsAttribution: Map<String, String>?
) {
    class NavigationBar(@SerializedName("hidden") val isHidden: Boolean, val skipButton: SkipButton?)

    class SkipButton(val icon: String?, val titleKey: String?, val title: String?)

    companion object {
        const val SKIP_TYPE_CANCEL = "cancel"
    }
}
