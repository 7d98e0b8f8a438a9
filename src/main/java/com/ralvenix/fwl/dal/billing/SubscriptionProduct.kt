/*
 * Fixed store products, each pairing a sku with the alias used for it.
 */
package com.ralvenix.fwl.dal.billing

enum class SubscriptionProduct(val sku: String, val alias: String) {
    SUBSCRIPTION_YEAR("us40year7trial", "emb_yearly40t"),
    SUBSCRIPTION_MONTH("us13month",  "emb_monthly14"),
    SUBSCRIPTION_WEEKLY("inAppWeeklySubscription", "");
}
