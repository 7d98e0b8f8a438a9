/*
 * Subscription states with numeric codes; fromCode maps any unknown code to FREE.
 */
package com.ralvenix.fwl.dal.billing

enum class SubscriptionType(val code: Int) {
    FREE(0),
    TRIAL(1),
    PREMIUM(2),
    ONHOLD(3),
    PAUSED(4);

    companion object {
        fun fromCode(code: Int): SubscriptionType {
            return values().firstOrNull { it.code == code } ?: FREE
        }
    }
}
