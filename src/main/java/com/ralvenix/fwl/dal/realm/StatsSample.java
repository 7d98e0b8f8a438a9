/*
 * Realm record of one stats sample: calories, duration, skipped portion and a date. The date is
 * stored only as epoch milliseconds in a long, and reads rebuild it through DateHelper.toDate.
 */
package com.ralvenix.fwl.dal.realm;

import com.ralvenix.fwl.utils.DateHelper;

import io.realm.RealmObject;

import java.util.Date;

public class StatsSample extends RealmObject {
    private long date;
    private float skippedPortion;
    private float calories;
    private int duration;

    public StatsSample() {
    }

    public float getCalories() {
        return calories;
    }

    public void setCalories(float calories) {
        this.calories = calories;
    }

    public Date getDate() {
        return DateHelper.toDate(date);
    }

    /**
     * Stores date.getTime(), so a null date throws NullPointerException; the long overload below
     * writes the raw milliseconds directly.
     */
    public void setDate(Date date) {
        this.date = date.getTime();
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public float getSkippedPortion() {
        return skippedPortion;
    }

    public void setSkippedPortion(float skippedPortion) {
        this.skippedPortion = skippedPortion;
    }
}
