/*
 * Keeps the subscription type code and trial flag from a register-ads reply as a Realm row, and
 * answers each account question by turning the stored code back into a SubscriptionType.
 */
package com.ralvenix.fwl.dal.billing;

import com.ralvenix.fwl.dal.ads.RegisterAdsResponse;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The subscription state the backend last reported; one row, key 1.
 */
public class SubscriptionStatus extends RealmObject {

    /**
     * Every status built here gets the same primary key, so at most one row exists.
     */
    @PrimaryKey
    private int id = 1;
    private boolean wasTrial;
    private int _type;

    public static SubscriptionStatus from(RegisterAdsResponse response) {
        SubscriptionStatus status = new SubscriptionStatus();
        status._type = response.getSubscriptionType();
        status.wasTrial = response.getWasTrial();
        return status;
    }

    public SubscriptionType getType() {
        return SubscriptionType.Companion.fromCode(_type);
    }

    /**
     * No paid access: free, or a subscription that is on hold or paused.
     */
    public boolean isBasicAccount() {
        // The check works by exclusion, so every type besides premium and trial gives true, such
        // as code 0 (free).
        return getType() != SubscriptionType.PREMIUM && getType() != SubscriptionType.TRIAL;
    }

    public boolean isTrialSubscription() {
        return getType() == SubscriptionType.TRIAL;
    }

    public boolean isOnHold() {
        return getType() == SubscriptionType.ONHOLD;
    }

    public boolean isOnPause() {
        return getType() == SubscriptionType.PAUSED;
    }
}
