package com.ralvenix.fwl.dal.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

/**
 * One recorded body weight, in kilograms, keyed by its time.
 */
public class WeightSample extends RealmObject {

    @PrimaryKey
    private long date;
    private double value;

    public Date getDate() {
        return new Date(date);
    }

    public void setDate(Date date) {
        this.date = date.getTime();
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
