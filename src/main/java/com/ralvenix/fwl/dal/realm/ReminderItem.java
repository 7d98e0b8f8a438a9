/*
 * Realm record of one reminder: an id, a time kept as a String and an enabled flag.
 */
package com.ralvenix.fwl.dal.realm;

import io.realm.RealmObject;

public class ReminderItem extends RealmObject {
    private Integer id;
    private String reminderTime;
    private Boolean isEnabled;

    public ReminderItem() {
    }

    /**
     * Takes primitives, which are boxed into the Integer and Boolean fields.
     */
    public ReminderItem(int id, String reminderTime, boolean isEnabled) {
        this.id = id;
        this.reminderTime = reminderTime;
        this.isEnabled = isEnabled;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getReminderTime() {
        return reminderTime;
    }

    public void setReminderTime(String reminderTime) {
        this.reminderTime = reminderTime;
    }

    /**
     * Unboxes isEnabled, so an item built with the no-arg constructor and never given a flag
     * throws NullPointerException here.
     */
    public boolean isEnabled() {
        return isEnabled;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }
}
