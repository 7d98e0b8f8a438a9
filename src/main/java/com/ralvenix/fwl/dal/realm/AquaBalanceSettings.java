/*
 * Realm-stored settings holding a glass capacity and two flags, with no accessors of their own.
 */
package com.ralvenix.fwl.dal.realm;

import io.realm.RealmObject;

public class AquaBalanceSettings extends RealmObject {
    private int glassCapacity;
    private boolean isReminderEnabled;
    private boolean isBeginerPlan;

    public AquaBalanceSettings() {
    }

}
